package app.media.browse

import androidx.media3.common.MediaItem

internal class TreeNode(val owner: BrowseTree, val item: MediaItem) {
    val children = mutableListOf<MediaItem>()

    /**
     * Unknown IDs are ignored silently; the child's item, not its node, is stored.
     */
    fun addChild(childID: String) {
        val child = owner.nodesById.get(childID) ?: return
        children.add(child.item)
    }
}
