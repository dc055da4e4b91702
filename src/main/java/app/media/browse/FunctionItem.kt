package app.media.browse

/**
 * What LibraryCallback runs once the library data is ready: kind 0 (at construction) builds the
 * browse tree from it; kind 1 (after a refresh) clears the tree and builds it again from the new
 * data.
 */
internal class FunctionItem(
    private val provider: LibraryCallback,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val tree = provider.getTree()
        synchronized(tree) {
            if (kind != 0) {
                tree.nodesById.clear()
                tree.nodesByLowerName.clear()
                tree.nodesByNumericId.clear()
                tree.folderId.clear()
            }
            tree.populateTree()
        }
    }
}
