/*
 * Holds client-wide configuration in a companion: config blocks, a JSON format, a lazily created
 * value and a map, plus the routine that installs the standard plugins on a client builder.
 * HttpClientPlugin runs configureHttpClient before it installs Auth, so on each client it builds
 * these plugins come first.
 */
package app.network.session

import app.auth.dto.DependencyProvider

import app.cast.ui.ConfigBlock

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.websocket.WebSockets

import kotlinx.serialization.json.Json

internal abstract class HttpClientSetup {

    companion object {
        val headers: ConfigBlock =
            ConfigBlock(21)

        val pendingRequests =
            LinkedHashMap<Any, Any>()

        /**
         * Created once, when the companion is first initialised, with the Json builder handed to
         * ConfigBlock(19).
         */
        val jsonFormat: Json = Json {
            ConfigBlock(19)(this)
        }

        val tokenLazy =
            lazy(DependencyProvider(18))

        val pluginConfig =
            ConfigBlock(27)

        val authPlugin =
            ConfigBlock(22)

        /**
         * Each plugin key is installed once per builder, and expectSuccess is set after all of them.
         */
        fun configureHttpClient(builder: HttpClientConfig<*>) {
            builder.install(DefaultRequest) { ConfigBlock(24)(this) }
            builder.install(Logging) { ConfigBlock(25)(this) }
            builder.install(ContentNegotiation) { ConfigBlock(26)(this) }
            builder.install(HttpCallValidator) { ConfigBlock(27)(this) }
            builder.install(HttpRequestRetry) { ConfigBlock(28)(this) }
            builder.install(WebSockets)
            // Ktor then validates each response and throws for non-2xx status codes instead of
            // returning them.
            builder.expectSuccess = true
        }
    }
}
