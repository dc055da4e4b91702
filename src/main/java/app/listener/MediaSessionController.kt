/*
 * Keeps an asynchronous media3 MediaController connection to the app's media session service.
 * Construction builds the session token and the audio-id hints, then calls connect right away.
 * connect replaces connectionFuture and hands each new controller to every callback in
 * pendingActions, wrapped in a MediaPlaylistController. whenConnected adds a callback to that list
 * once the current future completes. onDestroy stops the watcher, cancels the future and releases
 * any controller already obtained.
 */
package app.listener

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.util.Util
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.player3.MediaPlaylistController
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import connection.ConnectionWatcher
import de.bellarex.app.audio.BellaRexMediaSessionService
import java.util.concurrent.ExecutionException
import session.AudioIdContainer
import timber.log.Timber

/**
 * Connects a media controller to [BellaRexMediaSessionService] and releases it when the
 * lifecycle owner is destroyed.
 */
class MediaSessionController(val context: Context) : DefaultLifecycleObserver {

    var connectionFuture: ListenableFuture<MediaController>? = null
    /**
     * Two audio session ids are generated once per instance. The same container goes to the
     * watcher and, serialized, into every connection hint.
     */
    val audioIdHolder = AudioIdContainer(Util.generateAudioSessionIdV21(context), Util.generateAudioSessionIdV21(context))
    val mediaSession = SessionToken(context, ComponentName(context, BellaRexMediaSessionService::class.java))
    /**
     * A callback is stored again on each whenConnected call, so one registered twice runs twice
     * for each new controller.
     */
    val pendingActions = mutableListOf<Callback2>()
    val notifier = ConnectionWatcher(audioIdHolder)

    init {
        connect()
    }

    fun whenConnected(callback: Callback2) {
        // This does nothing while connectionFuture is null. The callback runs once the future
        // completes, and again with each new controller that connect() builds.
        connectionFuture?.addListener({
            pendingActions.add(callback)
            getControllerOrNull()?.let { callback.onEvent(MediaPlaylistController(it)) }
        }, MoreExecutors.directExecutor())
    }

    fun getControllerOrNull(): MediaController? {
        try {
            // get() is reached only for a finished, uncancelled future, so it does not block. A
            // failed connection logs the ExecutionException and yields null.
            if (connectionFuture?.isDone == true && connectionFuture?.isCancelled == false) {
                return connectionFuture?.get()
            }
        } catch (e: ExecutionException) {
            Timber.e(e)
        }
        return null
    }

    fun connect() {
        val controller = getControllerOrNull()
        // An existing, still-connected controller makes repeat calls do nothing, so no second
        // connection is built.
        if (controller != null && controller.isConnected) return
        val appContext = context
        val token = mediaSession
        val looper = Util.getCurrentOrMainLooper()
        val audioIdHints = Bundle().apply {
            putSerializable("key:audioIdContainer", audioIdHolder)
        }
        // A copy of the hints bundle is what goes to the builder.
        val extra = Bundle(audioIdHints)
        val holder = MediaController.Builder(appContext, token)
            .setConnectionHints(extra)
            .setApplicationLooper(looper)
            .buildAsync()
        // Every view model registered so far gets the new controller.
        holder.addListener({
            // A cancelled future yields null without calling get(), and a failed one is logged.
            // The callbacks are iterated over a snapshot, so one added during the loop is not
            // reached.
            val connected = if (holder.isCancelled) null else runCatching { holder.get() }.onFailure { Timber.e(it) }.getOrNull()
            connected?.let { c -> pendingActions.toList().forEach { it.onEvent(MediaPlaylistController(c)) } }
        }, MoreExecutors.directExecutor())
        connectionFuture = holder
        notifier.start()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        notifier.stop()
        // If the future has already completed, cancel has no effect, and the next line returns the
        // controller so it is released. If the future is still pending, it is cancelled and
        // getControllerOrNull returns null.
        connectionFuture?.cancel(true)
        getControllerOrNull()?.release()
    }
}
