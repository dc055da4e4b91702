package de.bellarex.audio.player.external.services

import Cg.c_2
import Z6.f0_2
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import androidx.annotation.CallSuper
import cast.AudioSessionIdContainer
import cast.CastSwitchingPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import loader.BitmapLoader
import app.media2.MediaItemLoader
import p2.W_2
import s2.b_2
import s2.x_2
import app.media.PlayerSession
import session.PlayerSessionListener
import settings.SettingsFlowHolder
import sg.f_2
import v2.g_2
import z3.K0_2
import z3.Y_2
import z3.Z_2
import z3.m0_2
import z3.q0_2
import z3.s0_2

open class DefaultMediaSessionService() : K0_2() {
    private var mediaSession: Z_2? = null
    private lateinit var playerWrapper: W_2
    private lateinit var multiPlayer: CastSwitchingPlayer
    open val sessionCallback: Y_2 = MediaItemLoader
    open val bitmapLoader: BitmapLoader = SettingsFlowHolder(8)

    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * The controller's hints are copied into a new Bundle before reading. A missing container is
     * only logged, and the session is still returned.
     */
    final override fun f(controllerInfo: q0_2): Z_2? {
        val info = Bundle(controllerInfo.e)
        if (info.containsKey("key:audioIdContainer")) {
            (info.getSerializable("key:audioIdContainer") as? AudioSessionIdContainer)
                ?.apply {
                    val sessionManager = multiPlayer.sessionManager
                    sessionManager.primaryPlayer.h1(primaryAudioSessionId)
                    sessionManager.secondaryPlayer.h1(secondaryAudioSessionId)
                    // The local ExoPlayer gets the same primary audio session id as the primary
                    // player.
                    multiPlayer.localPlayer.exoPlayer.h1(primaryAudioSessionId)
                    multiPlayer.castPlayer
                }
        } else {
            c_2.a.b("Session does not contain [AudioSessionIdContainer] - check code")
        }
        // This is null after releaseResources has run.
        return mediaSession
    }

    open fun createPlayerWrapper(forwardingPlayer: CastSwitchingPlayer): W_2 {
        return forwardingPlayer.wrapInPlayer().also { forwardingPlayer.K(PlayerSessionListener(it)) }
    }

    private fun CastSwitchingPlayer.wrapInPlayer(): PlayerSession {
        return PlayerSession(this)
    }

    protected open val sessionActivity: PendingIntent?
        get() = null

    /**
     * Both players are released before the session. This also runs again from onDestroy after
     * onTaskRemoved; the session block is then skipped because mediaSession is already null.
     */
    private fun releaseResources() {
        multiPlayer.release()
        playerWrapper.release()
        mediaSession?.also { sess ->
            try {
                // Unregisters the session id, then releases the session implementation
                synchronized(s0_2.b) {
                    s0_2.c.remove("")
                }
                sess.a.x()
            } catch (e: Exception) {
            }
            synchronized(d) {}
            sess.a().release()
            mediaSession = null
        }
    }

    final override fun onBind(intent: Intent?): IBinder? {
        // A null intent gets no binder.
        if (intent == null) return null
        return when (intent.action) {
            "androidx.media3.session.MediaLibraryService" -> synchronized(d) {
                val stub = s
                b_2.l(stub)
                stub
            }
            else -> super.onBind(intent)
        }
    }

    @CallSuper
    override fun onCreate() {
        super.onCreate()

        // The order matters: the wrapper needs the player, and the session needs the wrapper and
        // the callback.
        multiPlayer = CastSwitchingPlayer(applicationContext, bitmapLoader, scope)
        playerWrapper = createPlayerWrapper(multiPlayer)
        val callback = sessionCallback
        b_2.e(((playerWrapper as p2.g_2).b as W_2).I0())
        val activityIntent = sessionActivity
        if (activityIntent != null && x_2.a >= 31) {
            b_2.e(m0_2.a(activityIntent))
        }
        mediaSession = Z_2(
            this,
            playerWrapper,
            activityIntent,
            f0_2.w,
            callback,
            f_2(g_2(this)),
        )
    }

    @CallSuper
    override fun onDestroy() {
        releaseResources()
        // Cancelling the job stops coroutines started on the IO scope handed to
        // CastSwitchingPlayer.
        job.cancel()
        super.onDestroy()
    }

    /**
     * With no session this does nothing, and the service keeps running. Otherwise it pauses if
     * needed, releases everything and stops itself.
     */
    final override fun onTaskRemoved(rootIntent: Intent?) {
        val session = mediaSession
        if (session != null) {
            if (session.a().r()) {
                session.a().pause()
            }
            releaseResources()
            job.cancel()
            stopSelf()
        }
    }
}
