package app.cast.ui

import android.net.Uri
import android.util.Log

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.traversalIndex

import androidx.datastore.core.CorruptionException

import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.play_billing.o0_2
import com.usercentrics.sdk.errors.UsercentricsError

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.URLProtocol
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import io.ktor.serialization.kotlinx.KotlinxWebsocketSerializationConverter

import kotlin.reflect.KClass

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonBuilder

import api.ApiBlock
import api.ApiClient
import blocks.SuspendBlock
import callbacks.CallbackBlock
import coroutines.IoDispatcher
import descriptors.DescriptorBlock
import functions.BooleanConsumer
import hooks.HookBlock
import httplogging.LogSettings
import json.DeferredDescriptor
import jsonwriter.appendQuoted
import logging.Logger
import plugins.HttpPluginConfig
import serialization.isInterface
import sessions.SessionConfigsSerializer

// Several small callbacks in one class; [kind] selects which one runs.
class ConfigBlock(private val kind: Int) : BooleanConsumer {
    /**
     * Each kind casts p to the type its branch expects, so passing any other type throws
     * ClassCastException. Branches return either Unit or a value.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p: Any?): Any? = when (kind) {
      0 -> Unit
      1 -> (p as SemanticsPropertyReceiver).heading()
      2 -> (p as SemanticsPropertyReceiver).heading()
      3 -> (p as SemanticsPropertyReceiver).heading()
      4 -> (p as SemanticsPropertyReceiver).heading()
      5 -> {
        (p as SemanticsPropertyReceiver).traversalIndex = -1f
        Unit
      }
      6 -> (p as SemanticsPropertyReceiver).heading()
      7 -> (p as SemanticsPropertyReceiver).heading()
      8 -> {
        (p as SemanticsPropertyReceiver).progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
        Unit
      }
      9 -> p == null
      10 -> p as? IoDispatcher
      11 -> {
        val uri = p as Uri
        // Matches if the last path segment is exactly "abo", or if "app/paywall" appears anywhere
        // in the full string, query included.
        uri.lastPathSegment == "abo" || uri.toString().contains("app/paywall")
      }
      12 -> {
        val kClass = p as KClass<Any>
        // PolymorphicSerializer is the fallback only for interfaces. Any other class without a
        // serializer from A1_2.M gives null.
        A1_2.M(kClass) ?: if (isInterface(kClass)) PolymorphicSerializer(kClass) else null
      }
      13 -> {
        val kClass = p as KClass<Any>
        val serializer = A1_2.M(kClass) ?: if (isInterface(kClass)) PolymorphicSerializer(kClass) else null
        // This is the same lookup as kind 12, made nullable. When no serializer is found, the
        // result stays null.
        serializer?.nullable
      }
      14 -> {
        Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", p as CorruptionException)
        SessionConfigsSerializer.defaultValue
      }
      15 -> Logger.instance.log("CMP not ready | ${(p as UsercentricsError).message}")
      16 -> Logger.instance.log("CMP not ready | ${(p as UsercentricsError).message}")
      17 -> {
        val a = p as ClassSerialDescriptorBuilder
        // The order of these elements fixes their indices 0 to 4 in the descriptor, so reordering
        // them changes the indices.
        a.element("JsonPrimitive", DeferredDescriptor(DescriptorBlock(13)))
        a.element("JsonNull", DeferredDescriptor(DescriptorBlock(14)))
        a.element("JsonLiteral", DeferredDescriptor(DescriptorBlock(15)))
        a.element("JsonObject", DeferredDescriptor(DescriptorBlock(16)))
        a.element("JsonArray", DeferredDescriptor(DescriptorBlock(17)))
        Unit
      }
      18 -> {
        // A non-String key throws. The key is quoted, but the value goes in through toString
        // unquoted, so ("a", 1) gives "a":1.
        val entry = p as Map.Entry<*, *>
        val key = entry.key as String
        val value = entry.value
        buildString {
          appendQuoted(key, this)
          append(':')
          append(value)
        }
      }
      19 -> {
        val a = p as JsonBuilder
        // With these settings, unknown keys are ignored and invalid values fall back to defaults.
        // Defaults are written out and null properties are omitted.
        a.encodeDefaults = true
        a.isLenient = true
        a.ignoreUnknownKeys = true
        a.coerceInputValues = true
        a.explicitNulls = false
        Unit
      }
      20 -> {
        (p as WebSockets.Config).contentConverter = KotlinxWebsocketSerializationConverter(ApiClient.json)
        Unit
      }
      21 -> {
        val builder = p as HttpRequestBuilder
        val (apiHost, apiKey, accept) = o0_2.m()
        builder.url {
          protocol = URLProtocol.HTTPS
          host = apiHost
          // The port is fixed at 443 to match the HTTPS protocol set above.
          port = 443
        }
        builder.contentType(ContentType.Application.Json)
        builder.header("X-API-KEY", apiKey)
        builder.header("Accept", accept)
        Unit
      }
      22 -> {
        val builder = p as HttpRequestBuilder
        // Defaults go in first so the ETag lookup uses the URL after they are applied.
        ApiClient.requestDefaults(builder)
        // Sends the ETag cached for this URL, if any.
        val key = ApiClient.etags[builder.url.build().toString()]
        if (key != null) builder.headers[HttpHeaders.IfNoneMatch] = key
        Unit
      }
      23 -> {
        val config = p as HttpClientConfig<*>
        ApiClient.configureClient(config)
        // WebSockets is installed after the shared configuration, with the converter set by kind
        // 20.
        config.install(WebSockets) { ConfigBlock(20)(this) }
        Unit
      }
      24 -> Unit
      25 -> {
        val b = p as LogSettings
        b.logger = ApiClient.logger
        b.level = 5
        Unit
      }
      26 -> {
        (p as ContentNegotiation.Config).register(
          ContentType.Application.Json,
          KotlinxSerializationConverter(ApiClient.json),
        )
        Unit
      }
      27 -> {
        val b = p as HttpCallValidator.Config
        b.validateResponse(ApiBlock(2, null))
        b.handleResponseException(SuspendBlock(3, null, 2))
        Unit
      }
      28 -> {
        val config = p as HttpPluginConfig
        config.handler = HookBlock(1)
        config.callback = CallbackBlock(12)
        Unit
      }
      else -> {
        // Any unlisted kind is treated as a plain client configuration.
        ApiClient.configureClient(p as HttpClientConfig<*>)
        Unit
      }
    }
}
