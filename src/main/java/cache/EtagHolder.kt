/*
 * Bundles a cache key, max-age, ETag value and cached response body.
 */
package cache

data class EtagHolder(
    val etagKey: String,
    val cacheMaxAge: Int,
    val etagValue: String,
    val responseBody: String,
)
