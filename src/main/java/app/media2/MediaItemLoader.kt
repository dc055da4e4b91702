package app.media2

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executors
import media.MediaCallable
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaSession

object MediaItemLoader : androidx.media3.session.MediaLibraryService.MediaLibrarySession.Callback {

    /**
     * One cached thread pool, shared by every call, runs the media task off the caller's thread.
     */
    private val executor = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool())

    override fun onAddMediaItems(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: List<MediaItem>,
    ): ListenableFuture<List<MediaItem>> = executor.submit(MediaCallable(mediaItems, 3))
}
