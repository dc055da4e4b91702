package lambdas.browse

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import app.media.browse.BrowseTree
import app.media.browse.LibraryCallback

/**
 * LibraryCallback's browse blocks. Kind 3 builds the browse tree over the callback's DataLoader
 * (args: context, callback); kind 4 answers onGetItem (args: callback, media id) with the tree's
 * item of that id, or RESULT_ERROR_BAD_VALUE for an unknown id.
 */
internal class BrowseLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            3 -> BrowseTree(first as Context, (second as LibraryCallback).librarySource)
            else -> {
                val tree = (first as LibraryCallback).getTree()
                // Read under the tree's lock, as the tree is rebuilt under it.
                val item: MediaItem? = synchronized(tree) { tree.nodesById[second as String]?.item }
                if (item != null) LibraryResult.ofItem(item, null)
                else LibraryResult.ofError<MediaItem>(LibraryResult.RESULT_ERROR_BAD_VALUE)
            }
        }
}
