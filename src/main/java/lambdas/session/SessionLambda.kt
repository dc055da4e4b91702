package lambdas.session

import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import app.media.browse.LibraryCallback

/**
 * LibraryCallback.onSubscribe (kind 1): tells the subscribing browser how many children the
 * parent has now, or answers RESULT_ERROR_BAD_VALUE for an unknown parent.
 */
internal class SessionLambda(
    private val callback: LibraryCallback,
    private val parentId: String,
    private val session: MediaLibrarySession,
    private val browser: MediaSession.ControllerInfo,
    private val params: LibraryParams?,
    private val kind: Int,
) : () -> LibraryResult<Void> {
    override fun invoke(): LibraryResult<Void> {
        val node = callback.getTree().nodesById[parentId]
            ?: return LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE)
        session.notifyChildrenChanged(browser, parentId, node.children.size, params)
        return LibraryResult.ofVoid()
    }
}
