/*
 * Builds the client in two passes through one invokable. The kind-0 instance applies the shared
 * plugin setup to the HttpClientConfig, then installs Auth with a kind-1 instance as its config
 * block. That second pass registers a bearer provider whose loader and refresher both go through
 * the same SessionManager.
 */
package app.network.session

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.AuthConfig
import io.ktor.client.plugins.auth.providers.BearerAuthProvider

/** Case 0 configures the HTTP client; any other case configures its auth plugin. */
internal class HttpClientPlugin(private val manager: SessionManager, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any {
        when (kind) {
            0 -> {
                // A wrong argument type fails here with a ClassCastException.
                return (obj as HttpClientConfig<*>).run {
                    val builder = obj
                    HttpClientSetup.configureHttpClient(builder)
                    builder.install(Auth) { HttpClientPlugin(manager, 1)(this) }

                    kotlin.Unit
                }

            }

            else -> {
                return (obj as AuthConfig).run {
                    val config = obj
                    val loadTokens = FetchTokenCoroutine(manager)
                    // With { true }, the provider attaches tokens to every request up front rather
                    // than waiting for a 401; the realm is left null.
                    val refreshTokens = RefreshFailureCoroutine(manager)
                    // Register the bearer token provider
                    config.providers.add(BearerAuthProvider(refreshTokens, loadTokens, { true }, null))

                    kotlin.Unit
                }
            }
        }
    }
}
