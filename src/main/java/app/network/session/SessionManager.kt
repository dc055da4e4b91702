package app.network.session

import app.billing.mapping.DeferredActionLambda

import app.tasks.r_2

import events.UserLogoutEvent

import ne.v_2

import session.Session

import wg.j

/**
 * Manages HTTP client with authentication.
 */
public class SessionManager(public val storage: Session) : NetworkClient {
    init {
        wg.d_2.b().i(this)
    }

    private val clientLazy =
        r_2.z(DeferredActionLambda(this, 10))

    override val httpClient: ie.d_2 by clientLazy

    @j
    fun onUserLogoutEvent(userLogoutEvent: UserLogoutEvent) {
        // Reading httpClient here creates the client if logout happens before any request.
        val authClient = v_2.a(httpClient, oe.b_2.b)
        // Acts only on the first pe.i_2 found. If there is none, logout does nothing here.
        authClient.a.filterIsInstance<pe.i_2>().firstOrNull()?.b?.a()
    }
}
