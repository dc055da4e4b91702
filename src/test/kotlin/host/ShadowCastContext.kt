// Stands in for Google Play services' Cast module, which this host lacks (play-services-cast-framework
// asks the module for its CastContext and sessions). Only what the app and the CastPlayer stand-in
// call: the shared CastContext, built from the manifest's OptionsProvider, and its SessionManager,
// which keeps its listeners and the current CastSession (a session with no link to a device). A test
// takes these shadows through @Config(shadows = [...]) and starts and ends a Cast session as a device
// would, through SessionManager.startSession and endCurrentSession.
package host

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import org.robolectric.annotation.ClassName
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import java.util.UUID

/** The library's own constructor (the one of these arguments, not one that Robolectric adds), its internal parts left null. */
private fun <T> construct(type: Class<T>, vararg args: Any?): T = type.cast(
    type.declaredConstructors.single { c -> c.parameterCount == args.size && c.parameterTypes.none { it.name.startsWith("org.robolectric") } }
        .apply { isAccessible = true }.newInstance(*args),
)

@Implements(CastContext::class)
class ShadowCastContext {
    private lateinit var sessionManager: SessionManager

    /** The module would build the context's parts; here only the SessionManager is made. */
    @Implementation
    protected fun __constructor__(
        context: Context,
        options: CastOptions,
        sessionProviders: List<*>,
        @ClassName("com.google.android.gms.internal.cast.zzbf") router: Any?,
        @ClassName("com.google.android.gms.cast.internal.zzn") client: Any?,
    ) {
        sessionManager = construct(SessionManager::class.java, null, context)
        Shadow.extract<ShadowSessionManager>(sessionManager).let { it.context = context; it.options = options }
    }

    @Implementation
    protected fun getSessionManager(): SessionManager = sessionManager

    companion object {
        private var shared: CastContext? = null

        /** As the framework does: the options come from the OptionsProvider that the manifest names. */
        @JvmStatic
        @Implementation
        fun getSharedInstance(context: Context): CastContext = shared ?: run {
            val app = context.applicationContext
            val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
            val provider = Class.forName(meta.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY)!!).getDeclaredConstructor().newInstance() as OptionsProvider
            construct(CastContext::class.java, app, provider.getCastOptions(app), emptyList<Any>(), null, null).also { shared = it }
        }

        @JvmStatic
        @Resetter
        fun reset() {
            shared = null
        }
    }
}

@Implements(SessionManager::class)
class ShadowSessionManager {
    lateinit var context: Context
    lateinit var options: CastOptions
    private val listeners = mutableListOf<SessionManagerListener<CastSession>>()
    private var session: CastSession? = null

    @Implementation
    @Suppress("UNCHECKED_CAST")
    protected fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {
        if (sessionClass == CastSession::class.java) listeners += listener as SessionManagerListener<CastSession>
    }

    @Implementation
    protected fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {
        listeners.removeAll { it === listener }
    }

    @Implementation
    protected fun getCurrentCastSession(): CastSession? = session

    /** A device accepts the session: a CastSession for the options' receiver starts. */
    @Implementation
    protected fun startSession(intent: Intent) {
        val id = UUID.randomUUID().toString()
        val category = CastMediaControlIntent.categoryForCast(options.receiverApplicationId)
        val started = construct(CastSession::class.java, context, category, id, options, null, null)
        listeners.toList().forEach { it.onSessionStarting(started) }
        session = started
        listeners.toList().forEach { it.onSessionStarted(started, id) }
    }

    @Implementation
    protected fun endCurrentSession(stopCasting: Boolean) {
        val ended = session ?: return
        listeners.toList().forEach { it.onSessionEnding(ended) }
        session = null
        listeners.toList().forEach { it.onSessionEnded(ended, 0) }
    }
}

/** The module links a session to its device; on this host a session has no link, its parts stay unset. */
@Implements(Session::class)
open class ShadowSession {
    @Implementation
    protected fun __constructor__(context: Context, category: String, sessionId: String) {}
}

@Implements(CastSession::class)
class ShadowCastSession : ShadowSession() {
    @Implementation
    protected fun __constructor__(
        context: Context,
        category: String,
        sessionId: String,
        options: CastOptions,
        @ClassName("com.google.android.gms.internal.cast.zzbf") router: Any?,
        @ClassName("com.google.android.gms.cast.framework.media.internal.zzu") notifications: Any?,
    ) {}
}
