/*
 * Provides a media3 library service that builds a single player chain and library session in
 * onCreate and hands that same session to every connecting controller. The chain starts with a
 * CastSwitchingPlayer that runs on an IO coroutine scope. It is wrapped in a PlayerSession with a
 * MetadataListener attached, and the wrapper becomes the session's player. onGetSession applies
 * audio session ids taken from connection hints. onDestroy and onTaskRemoved both tear down
 * through releaseResources and cancel the scope. Subclasses can replace the callback, artwork
 * loader, player and session activity, while the session, binding and task-removal paths are
 * final.
 */
package de.bellarex.audio.player.external.services

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import androidx.annotation.CallSuper
import androidx.media3.common.Player
import androidx.media3.datasource.DataSourceBitmapLoader
import androidx.media3.session.CacheBitmapLoader
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import ib.CastMediaItemConverter
import session.AudioIdContainer
import cast.CastSwitchingPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.media2.MediaItemLoader
import app.media.PlayerSession
import app.media.MetadataListener
import timber.log.Timber

open class DefaultMediaSessionService() : MediaLibraryService() {
    /**
     * Readable by anyone but only set here; it is null before onCreate and after releaseResources.
     */
    var mediaSession: MediaLibrarySession? = null
        private set
    /**
     * Both lateinit fields are assigned in onCreate, so releaseResources must not run before it.
     */
    private lateinit var playerWrapper: Player
    private lateinit var multiPlayer: CastSwitchingPlayer
    open fun createSessionCallback(): MediaLibrarySession.Callback = MediaItemLoader
    open fun createArtworkLoader(): CastMediaItemConverter = CastMediaItemConverter()

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others; it is cancelled
     * on destroy and on task removal.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Copies the hints, and when they hold an AudioIdContainer, gives the primary id to the
     * primary and local players and the secondary id to the secondary player. A value of another
     * type is skipped silently by the safe cast. A missing key only logs. The same session is
     * returned in every case.
     */
    final override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? {
        val info = Bundle(controllerInfo.connectionHints)
        if (info.containsKey("key:audioIdContainer")) {
            (info.getSerializable("key:audioIdContainer") as? AudioIdContainer)
                ?.apply {
                    val sessionManager = multiPlayer.sessionManager
                    sessionManager.primaryPlayer.setAudioSessionId(primaryAudioSessionId)
                    sessionManager.secondaryPlayer.setAudioSessionId(secondaryAudioSessionId)
                    multiPlayer.localPlayer.playerRef.setAudioSessionId(primaryAudioSessionId)
                    multiPlayer.castPlayer
                }
        } else {
            Timber.e("Session does not contain [AudioSessionIdContainer] - check code")
        }
        return mediaSession
    }

    /**
     * The listener receives the wrapper it is attached to, and the wrapper is the player the
     * session drives.
     */
    open fun createPlayer(playerHolder: CastSwitchingPlayer): Player {
        return playerHolder.wrapInPlayer().also { playerHolder.addListener(MetadataListener(it)) }
    }

    private fun CastSwitchingPlayer.wrapInPlayer(): PlayerSession {
        return PlayerSession(this)
    }

    protected open fun createSessionActivity(): PendingIntent? = null

    /**
     * Releases the cast-switching player, then the wrapper, then the session and its player.
     * Clearing mediaSession makes later onGetSession calls return null.
     */
    private fun releaseResources() {
        multiPlayer.release()
        playerWrapper.release()
        mediaSession?.also { sess ->
            try {
                // Unregisters the session id, then releases the session implementation
                sess.release()
            } catch (e: Exception) {
            }
            sess.player.release()
            mediaSession = null
        }
    }

    /**
     * A null intent cannot be routed, so nothing is bound.
     */
    final override fun onBind(intent: Intent?): IBinder? {
        if (intent == null) return null
        // The library service's own binder answers both the library and the session interface.
        return super.onBind(intent)
    }

    @CallSuper
    override fun onCreate() {
        super.onCreate()

        // The cast-switching player must exist before createPlayer wraps it. Overridable hooks run
        // here, during creation.
        multiPlayer = CastSwitchingPlayer(applicationContext, createArtworkLoader(), scope)
        playerWrapper = createPlayer(multiPlayer)
        val callback = createSessionCallback()
        val activityIntent = createSessionActivity()
        // Artwork bitmaps are loaded through media3's data sources and cached by the session.
        val builder = MediaLibrarySession.Builder(this, playerWrapper, callback)
            .setBitmapLoader(CacheBitmapLoader(DataSourceBitmapLoader(this)))
        // The session activity is set only when a subclass supplies one.
        if (activityIntent != null) {
            builder.setSessionActivity(activityIntent)
        }
        mediaSession = builder.build()
    }

    @CallSuper
    override fun onDestroy() {
        releaseResources()
        job.cancel()
        super.onDestroy()
    }

    /**
     * Does nothing without a live session. Otherwise it pauses playback if it would play, frees
     * the players and session, and stops the service.
     */
    final override fun onTaskRemoved(rootIntent: Intent?) {
        val session = mediaSession
        if (session != null) {
            if (session.player.playWhenReady) {
                session.player.pause()
            }
            releaseResources()
            job.cancel()
            stopSelf()
        }
    }
}
