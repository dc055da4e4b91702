package app.media.browse

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService.LibraryParams
import com.google.common.collect.ImmutableList

internal class ItemLookup(
    private val provider: LibraryCallback,
    private val id: String,
    private val options: LibraryParams?,
    private val kind: Int,
) : () -> LibraryResult<ImmutableList<MediaItem>> {
    override fun invoke(): LibraryResult<ImmutableList<MediaItem>> {
        // Kind 0 lists the children of a parent id; any other kind looks up one item. The tree is
        // read under its lock, so a lookup never sees it half rebuilt.
        return synchronized(provider.getTree()) { when(kind){
            0 ->{
                val children = provider.getTree().nodesById[id]
                    ?.let { ImmutableList.copyOf(it.children) }
                // An unknown parent id yields RESULT_ERROR_BAD_VALUE rather than an empty list.
                if (children != null) {
                    LibraryResult.ofItemList(children, options)
                } else {
                    LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE)
                }
            }
            else ->{
                // Titles are indexed lower-cased. Without a match a random station is returned; an
                // empty library yields RESULT_ERROR_BAD_VALUE.
                val tree = provider.getTree()
                val item = tree.nodesByLowerName[id.lowercase()]?.item
                    ?: tree.nodesByNumericId.values.randomOrNull()?.item
                if (item != null) {
                    LibraryResult.ofItemList(listOf(item), options)
                } else {
                    LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE)
                }
            }
        } }
    }
}
