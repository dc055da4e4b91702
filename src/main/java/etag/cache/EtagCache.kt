/*
 * Keeps cached response bodies on disk, one directory per etag key under etags-<cacheId>, which
 * becomes etags-null while cacheId is unset. writeEntry replaces a key's directory, then writes
 * the body to a file named from the etag value and the KeyEncoder-encoded max age, joined by @#$.
 */
package etag.cache

import app.coroutines2.CoroutineRunner
import cache.EtagHolder
import encoding.KeyEncoder
import If.k_2
import java.io.File
import storage.FileStorage

class EtagCache(
    internal val fileStorage: FileStorage,
    internal val dispatcher: CoroutineRunner,
) {
    internal var cacheId: String? = null

    internal fun etagPrefix() = "etags-${cacheId}"
    internal fun etagPath(etag: String) = "${etagPrefix()}/${etag}"
    internal fun stagingPrefix() = "etags-staging-${cacheId}"

    fun writeEntry(entry: EtagHolder) {
        val path = etagPath(entry.etagKey)
        fileStorage.delete(path)
        File(fileStorage.rootDir(), path).mkdirs()
        val bodyPath =
            "$path/${k_2.G0(entry.etagValue)}@#\$${KeyEncoder().encode(13, entry.cacheMaxAge).asString()}"
        // Write failures are swallowed.
        runCatching {
            File(fileStorage.rootDir(), bodyPath).writeText(entry.responseBody)
        }
    }

    companion object
}
