/*
 * Maps an integer kind to one of many one-argument callbacks: Compose semantics settings,
 * serializer lookups, JSON and logging setup, and Ktor client and request setup. Each branch casts
 * its argument to the type it needs, so a wrong argument throws ClassCastException; kinds 0, 9, 10
 * and 24 never throw a cast error. The HTTP kinds share state through HttpClientSetup. Kind 23
 * installs WebSockets configured by kind 20, kinds 20 and 26 use the same jsonFormat, and kind 22
 * reads back the ETags that kind 27 stores in pendingRequests.
 */
package app.cast.ui

import android.net.Uri
import android.util.Log

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.traversalIndex

import androidx.datastore.core.CorruptionException

import com.usercentrics.sdk.errors.UsercentricsError

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import io.ktor.serialization.kotlinx.KotlinxWebsocketSerializationConverter

import kotlin.reflect.KClass

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializerOrNull

import app.billing.mapping.LayoutRetryLambda
import app.network.session.HttpClientSetup
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

// Several small callbacks in one class; [kind] selects which one runs.
class ConfigBlock(private val kind: Int) : (Any?) -> Any? {
    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p: Any?): Any? = when (kind) {
      0 -> Unit
      1 -> (p as SemanticsPropertyReceiver).heading()
      2 -> (p as SemanticsPropertyReceiver).heading()
      3 -> (p as SemanticsPropertyReceiver).heading()
      4 -> (p as SemanticsPropertyReceiver).heading()
      // A traversal index of -1 makes this node come before siblings that keep the default of 0.
      5 -> {
        (p as SemanticsPropertyReceiver).traversalIndex = -1f
        Unit
      }
      6 -> (p as SemanticsPropertyReceiver).heading()
      7 -> (p as SemanticsPropertyReceiver).heading()
      // Marks the node as an indeterminate progress bar, with no current value or range.
      8 -> {
        (p as SemanticsPropertyReceiver).progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
        Unit
      }
      // Returns a Boolean that is true only for a null argument.
      9 -> p == null
      // A safe cast: any argument that is not a dispatcher yields null rather than an exception.
      10 -> p as? CoroutineDispatcher
      // True when the last path segment is exactly abo, or when the full URI text contains
      // app/paywall anywhere.
      11 -> {
        val uri = p as Uri
        uri.lastPathSegment == "abo" || uri.toString().contains("app/paywall")
      }
      12 -> {
        val kClass = p as KClass<Any>
        // PolymorphicSerializer is the fallback only for interfaces. Any other class without a
        // serializer gives null.
        kClass.serializerOrNull() ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
      }
      // Does the same lookup as kind 12, then allows null. A class that has no serializer and is
      // not an interface still yields plain null.
      13 -> {
        val kClass = p as KClass<Any>
        val serializer = kClass.serializerOrNull() ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
        serializer?.nullable
      }
      14 -> {
        Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", p as CorruptionException)
        // The served firebase-sessions keeps its own session config defaults; nothing to return.
        null
      }
      15 -> Timber.w("CMP not ready | ${(p as UsercentricsError).message}")
      16 -> Timber.w("CMP not ready | ${(p as UsercentricsError).message}")
      // The order of these calls fixes element indices 0 to 4, so reordering them changes which
      // index each name gets.
      17 -> {
        val a = p as ClassSerialDescriptorBuilder
        a.element("JsonPrimitive", JsonPrimitive.serializer().descriptor)
        a.element("JsonNull", JsonNull.serializer().descriptor)
        a.element("JsonLiteral", PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING))
        a.element("JsonObject", JsonObject.serializer().descriptor)
        a.element("JsonArray", JsonArray.serializer().descriptor)
        Unit
      }
      // The key is quoted and escaped by JsonPrimitive, while the value is appended through
      // toString. An entry a to 1 gives "a":1, a null value gives "a":null, and a non-String key
      // throws.
      18 -> {
        val entry = p as Map.Entry<*, *>
        val key = entry.key as String
        val value = entry.value
        buildString {
          append(JsonPrimitive(key).toString())
          append(':')
          append(value)
        }
      }
      // Decoding tolerates unknown keys, lenient input, and invalid values for properties that
      // have defaults. Encoding writes default values but leaves out null properties.
      19 -> {
        val a = p as JsonBuilder
        a.encodeDefaults = true
        a.isLenient = true
        a.ignoreUnknownKeys = true
        a.coerceInputValues = true
        a.explicitNulls = false
        Unit
      }
      20 -> {
        (p as WebSockets.Config).contentConverter = KotlinxWebsocketSerializationConverter(HttpClientSetup.jsonFormat)
        Unit
      }
      21 -> {
        val builder = p as HttpRequestBuilder
        // The URL stays as the request built it from the configured base URL; the backend
        // authenticates with the bearer tokens, so only the JSON headers are set here.
        builder.contentType(ContentType.Application.Json)
        builder.header("Accept", ContentType.Application.Json.toString())
        Unit
      }
      // The lookup key is the full built URL string, so it only hits when it equals the string
      // that kind 27 stored.
      22 -> {
        val builder = p as HttpRequestBuilder
        HttpClientSetup.headers(builder)
        // Sends the ETag cached for this URL, if any.
        val key = HttpClientSetup.pendingRequests[builder.url.build().toString()] as String?
        if (key != null) builder.headers[HttpHeaders.IfNoneMatch] = key
        Unit
      }
      // This matches the else branch but also installs WebSockets, whose config block runs a new
      // ConfigBlock(20) on WebSockets.Config.
      23 -> {
        val config = p as HttpClientConfig<*>
        HttpClientSetup.configureHttpClient(config)
        config.install(WebSockets) { ConfigBlock(20)(this) }
        Unit
      }
      24 -> Unit
      25 -> {
        val b = p as LoggingConfig
        // Lines are routed to Timber at debug level, so raising the level is enough to see
        // traffic.
        b.logger = object : Logger {
          override fun log(message: String) = Timber.d(message)
        }
        // The fifth level: nothing is logged.
        b.level = LogLevel.NONE
        Unit
      }
      26 -> {
        (p as ContentNegotiationConfig).register(
          ContentType.Application.Json,
          KotlinxSerializationConverter(HttpClientSetup.jsonFormat),
        )
        Unit
      }
      27 -> {
        val b = p as HttpCallValidatorConfig
        // Remembers each response's ETag for its URL, for the If-None-Match of kind 22.
        b.validateResponse { response ->
          response.headers[HttpHeaders.ETag]?.let { HttpClientSetup.pendingRequests[response.call.request.url.toString()] = it }
        }
        // Logs each failed call together with its request URL.
        b.handleResponseException { cause, request -> Timber.w(cause, "Request failed | ${request.url}") }
        Unit
      }
      28 -> {
        // The retry decision is delegated to LayoutRetryLambda(1), called with the retry context,
        // request and cause; its result must be a Boolean or the cast throws.
        val config = p as HttpRequestRetryConfig
        // Retries a request when the cached state turned out invalid.
        config.retryOnExceptionIf { request, cause ->
          LayoutRetryLambda(1)(this, request, cause) as Boolean
        }
        Unit
      }
      else -> {
        // Configures the client without installing WebSockets.
        HttpClientSetup.configureHttpClient(p as HttpClientConfig<*>)
        Unit
      }
    }
}
