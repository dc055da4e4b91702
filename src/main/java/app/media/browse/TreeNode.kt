package app.media.browse

import app.media.holder.MediaItemHolder

internal class TreeNode(val owner: BrowseTree, val item: MediaItemHolder) {
    private val children = mutableListOf<MediaItemHolder>()

    /**
     * Unknown IDs are ignored silently; the child's holder, not its node, is stored.
     */
    fun addChild(childID: String) {
        val child = owner.nodesById.get(childID) ?: return
        children.add(child.item)
    }
}
