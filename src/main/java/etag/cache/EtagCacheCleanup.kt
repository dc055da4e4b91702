package etag.cache

internal class EtagCacheCleanup(private val etagCache: EtagCache) {
    // Removes every stored path except the current etag directory.
    suspend fun run(){
        val fileStorage = etagCache.fileStorage
        // The prefix includes cacheId, so changing cacheId drops every older entry on cleanup.
        val toRemove = fileStorage.listPaths("").filter{
            it!=etagCache.etagPrefix()
        }
        toRemove.forEach{
            fileStorage.delete(it)
        }
    }
}
