package app.listener

import Cg.c_2
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.tasks.s_2
import connection.ConnectionWatcher
import de.bellarex.app.audio.BellaRexMediaSessionService
import factories.SharedCallbacks
import java.util.concurrent.ExecutionException
import s2.x_2
import session.AudioIdContainer
import sg.f_2
import shared.CallbackRunnable
import tasks.ContextRunnable
import z3.q_2
import z3.t1_2
import z3.t_2
import z3.u_2

/**
 * Connects a media controller to [BellaRexMediaSessionService] and releases it when the
 * lifecycle owner is destroyed.
 */
class MediaSessionController(val context: Context) : DefaultLifecycleObserver {

    var connectionFuture: u_2? = null
    val audioIdHolder = AudioIdContainer(x_2.o(context), x_2.o(context))
    val mediaSession = t1_2(context, ComponentName(context, BellaRexMediaSessionService::class.java))
    val pendingActions = mutableListOf<ControllerCallback>()
    val notifier = ConnectionWatcher(audioIdHolder)

    /**
     * This must stay after the property initializers, since connect reads mediaSession,
     * audioIdHolder and notifier.
     */
    init {
        connect()
    }

    fun whenConnected(callback: ControllerCallback) {
        // This does nothing while connectionFuture is null. The callback runs once the future
        // completes.
        connectionFuture?.b(CallbackRunnable(21, callback, this), s_2.INSTANCE)
    }

    fun getControllerOrNull(): t_2? {
        try {
            // This never blocks: get is reached only after isDone. An ExecutionException is logged
            // and null is returned.
            if (connectionFuture?.isDone == true && connectionFuture?.d !is c7.a_2) {
                return connectionFuture?.get() as t_2?
            }
        } catch (e: ExecutionException) {
            c_2.a.c(e)
        }
        return null
    }

    fun connect() {
        val controller = getControllerOrNull()
        // An already connected controller is kept, so calling this again does not create a second
        // one.
        if (controller != null && controller.c.isConnected) return
        val appContext = context
        val token = mediaSession
        val defaultHints = Bundle.EMPTY
        val listener = SharedCallbacks(28)
        val looper = x_2.v()
        val audioIdHints = Bundle().apply {
            // The holder travels to the session service inside the connection hints under this
            // key.
            putSerializable("key:audioIdContainer", audioIdHolder)
        }
        val extra = Bundle(audioIdHints)
        val holder = u_2(looper)
        val bitmapLoader = if (token.d.e()) f_2(v2.g_2(appContext)) else null
        val mediaController = t_2(appContext, token, extra, listener, looper, holder, bitmapLoader)
        x_2.Q(Handler(looper), q_2(holder, mediaController, 0))
        holder.b(ContextRunnable(this, 8), s_2.INSTANCE)
        // The future is stored only after its completion listener is registered.
        connectionFuture = holder
        notifier.start()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The watcher is stopped before the pending connection is cancelled and the controller
        // released.
        notifier.stop()
        connectionFuture?.cancel(true)
        getControllerOrNull()?.release()
    }
}
