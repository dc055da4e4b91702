/*
 * Fetches cookie disclosure data from one URL and combines it with stored consent settings and a
 * map from the fetcher's tcfService. It reads the map first, then sends a GET with the HTTP
 * service's headers and decodes the body as a ConsentDisclosureObject using the shared JSON
 * instance. Last, it loads settings through the fetcher and returns the built ConsentConfig.
 */
package app.consent.fetch

import app.dispatch.BundleWrapper
import app.dispatch.ConsentConfig
import app.network2.ResponseParser
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.e2_2
import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject
import http2.HttpService
import json.JsonProvider
import kotlin.jvm.internal.A_2
import kotlinx.serialization.KSerializer

class CookieInfoFetchContinuation(private val fetcher: CookieInfoFetcher, private val cookieInfoUrl: String) {
    suspend fun invokeSuspend(): Any? {
        // The vendor list may not be loaded yet; declarations can still supply the map.
        val vendorList = fetcher.tcfService.vendorList
        val declarations = fetcher.tcfService.declarations
        // Prefer the declarations' map and fall back to the vendor list's one
        val extractGcmVendorListFromGVL = if (declarations != null) {
            declarations.a
        } else {
            vendorList?.f
        }
        // Expects settings to wrap a BundleWrapper that holds an HttpService; any other stored
        // type throws ClassCastException.
        var httpClient = (fetcher.settings.value as BundleWrapper).value as HttpService
        e2_2.g()
        val headersMap = httpClient.createHeaders(null)
        var connection = httpClient.client.openConnection(cookieInfoUrl, headersMap)
        connection.setRequestMethod("GET")
        var jsonObject = ResponseParser.readResponse(connection)
        var responseBody = jsonObject.body
        var json = JsonProvider.json
        var serializer: KSerializer<*> = A1_2.L(json.serializersModule, A_2.b(ConsentDisclosureObject::class.java))
        val consentDisclosureObject = json.decode(responseBody, serializer) as ConsentDisclosureObject
        // Throws if no settings are stored, and by then the network request has already run.
        var settings = fetcher.loadSettings()!!
        return ConsentConfig(consentDisclosureObject, settings, extractGcmVendorListFromGVL ?: emptyMap()).build()
    }
}
