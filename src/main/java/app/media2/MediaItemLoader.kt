package app.media2

import Z6.f0_2
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executors
import media.MediaCallable
import z3.Y_2
import z3.Z_2
import z3.q0_2

object MediaItemLoader : Y_2 {

    /**
     * Each call creates a new cached thread pool and runs the media task on it, off the caller's
     * thread.
     */
    override fun e(
        session: Z_2?,
        controller: q0_2,
        mediaItems: f0_2,
    ) = MoreExecutors.listeningDecorator(
        Executors.newCachedThreadPool()
    ).submit(MediaCallable(mediaItems, 3))
}
