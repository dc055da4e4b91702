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
        // Kind 0 lists the children of a parent id; any other kind looks up one item.
        return when(kind){
            0 ->{
                val children = provider.getTree().treeNodes[id]
                    ?.let { ImmutableList.copyOf(it.children) }
                // An unknown parent id yields RESULT_ERROR_BAD_VALUE rather than an empty list.
                if (children != null) {
                    LibraryResult.ofItemList(children, options)
                } else {
                    LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE)
                }
            }
            else ->{
                // Without a match a random item of a random playlist is returned.
                val item = provider.getTree().searchNodes[id]?.item
                    ?: provider.getTree().let { tree ->
                        tree.toMediaItem(tree.library.playlists.entries.random().value.random())
                    }
                LibraryResult.ofItemList(listOf(item), options)
            }
        }
    }
}
