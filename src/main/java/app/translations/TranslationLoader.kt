/*
 * Fetches one language's translation file with the request context's headers, building the URL
 * from the environment's base URL; for example, language en ends the URL with
 * /translations/translations-en.json.
 */
package app.translations

import network.ApiRequestContext
import remote.TranslationService

class TranslationLoader(val cache: ApiRequestContext, val language: String) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val headers = cache.headers()
        val service = cache.service as TranslationService
        val url = "${service.environment.baseUrl()}/translations/translations-$language.json"
        return service.client.get(url, headers)
    }
}
