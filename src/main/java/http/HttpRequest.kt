/*
 * Holds an HTTP request made of a URL, a method, headers, an optional body and class-keyed tags.
 * Cache-control is parsed from the headers on first use and then cached. newBuilder copies the
 * fields into a RequestBuilder so new requests can be derived from this one, and toString renders
 * a compact summary.
 */
package http

import app.settings2.RequestBuilder

class HttpRequest internal constructor(
    val url: HttpUrl,
    val method: String,
    val headers: Headers,
    val body: RequestBody?,
    val tags: Map<Class<*>, Any>
) {

    private var cachedCacheControl: CacheControl? = null

    // Parsed from the headers on first access.
    val cacheControl: CacheControl
        get() {
            var result = cachedCacheControl
            if (result == null) {
                result = CacheControl.parse(headers)
                cachedCacheControl = result
            }
            return result
        }

    fun newBuilder() = RequestBuilder(false).also {
        it.url = url
        it.method = method
        it.body = body
        // Copies the tags into a new mutable map, so edits made through the builder never change
        // this request's tags.
        it.tags = if (tags.isEmpty()) LinkedHashMap() else tags.toMutableMap()
        it.headers = headers.newBuilder()
    }

    /**
     * Example: Request{method=GET, url=..., headers=[Accept:text/html], tags={...}}; the headers
     * and tags sections are left out when they are empty.
     */
    override fun toString() = buildString {
        append("Request{method=")
        append(method)
        append(", url=")
        append(url)

        if (headers.size != 0) {
            append(", headers=[")
            headers.forEachIndexed { index, header ->
                if (index > 0) {
                    append(", ")
                }
                append(header.first)
                append(':')
                append(header.second)
            }
            append(']')
        }

        if (tags.isNotEmpty()) {
            append(", tags=")
            append(tags)
        }

        append('}')
    }
}
