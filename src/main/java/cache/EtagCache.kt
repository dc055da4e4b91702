package cache

import com.usercentrics.sdk.errors.CacheException
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import logging.Logger2
import storage.EtagCacheStorage

abstract class EtagCache(
    val logger: Logger2,
    val etagCacheStorage: EtagCacheStorage,
) {
    companion object {
        private const val delimiter = "@#$"
        private const val ifNoneMatchHeader = "If-None-Match"
    }

    /**
     * Every read goes through this key to find the ETag directory, so it must stay stable.
     */
    abstract fun cacheKey(): String

    /**
     * Retrieves the HTTP headers required for ETag-based cache validation.
     * Returns headers like `If-None-Match` if an ETag is available.
     */
    fun etagHeaders(): Map<String, String> {
        val etagValue = readEtag().removeSurrounding("\"").split(delimiter)[0]
        // With no cached ETag, readEtag gives "", so no If-None-Match header is sent.
        val ifNoneMatch = if (etagValue.isEmpty()) emptyMap() else mapOf(ifNoneMatchHeader to "\"$etagValue\"")
        return ifNoneMatch
    }

    /**
     * Retrieves the max-age value from the cache.
     * Returns 0 if the value is not set or invalid.
     */
    fun maxAge(): Long {
        val minutesTtl = try {
            val etag = readEtag()
            // With no second segment, [1] throws and is caught; text that doesn't parse gives
            // null. Both end up as 0.
            etag.trim().removeSurrounding("\"").split(delimiter)[1].toLongOrNull()
        } catch (e: Exception) {
            null
        }
        return minutesTtl ?: 0L
    }

    /**
     * Reads the cached response body from the storage for a given key and ETag.
     * Throws [CacheException] if reading fails.
     *
     * @return The response body as a string
     */
    @Throws(CacheException::class)
    fun readBody(): String =
        cacheKey().let { key ->
            readEtag().let { etag ->
                val filePath = "${etagCacheStorage.etagPath(key)}/${etag.trim().removeSurrounding("\"")}"
                // runCatching turns any open or read failure into null, which becomes a
                // CacheException below.
                val result = runCatching {
                    InputStreamReader(
                        FileInputStream(File(etagCacheStorage.fileStorage.rootDirectory(), filePath)),
                        Charsets.UTF_8
                    ).use { it.readText() }
                }.getOrNull()
                result ?: throw CacheException("Failed to read from cache, key: $key", null)
            }
        }

    /**
     * Reads the ETag for the given cache key from the storage.
     * Returns an empty string if no ETag is found.
     *
     * @return The ETag as a string with quotes around it
     */
    fun readEtag(): String =
        cacheKey().let { etagKey ->
            etagCacheStorage.etagPath(etagKey).let { etagCacheStorage.fileStorage.listFiles(it) }
                .firstOrNull()?.let { "\"" + it + "\"" }
        }.orEmpty()
}
