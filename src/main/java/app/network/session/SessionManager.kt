package app.network.session

import app.playback.SkipEventHolder

import io.ktor.client.HttpClient
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.plugins.auth.providers.BearerAuthProvider

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.session.Session

/**
 * Manages HTTP client with authentication.
 */
public class SessionManager(public val storage: Session) : NetworkClient {
    init {
        EventBus.getDefault().register(this)
    }

    private val clientLazy =
        lazy { HttpClient { HttpClientPlugin(this@SessionManager, 0)(this) } }

    override val httpClient: HttpClient by clientLazy

    @Subscribe
    fun onUserLogoutEvent(userLogoutEvent: SkipEventHolder) {
        // Reading httpClient here creates the client if logout happens before any request.
        // Acts only on the first BearerAuthProvider found. If there is none, logout does nothing here.
        httpClient.authProviders.filterIsInstance<BearerAuthProvider>().firstOrNull()?.clearToken()
    }
}
