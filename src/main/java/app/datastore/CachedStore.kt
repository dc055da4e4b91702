package app.datastore

/**
 * A store that keeps its data in a memory cache: [cache] holds the state read last, and
 * readAndUpdate reads the data again into it (forced when asked). UiEventCollector kind 7 asks for
 * a read on each update signal until the cache has reached its [FinalState].
 */
interface CachedStore {
    val cache: StoreCache

    suspend fun readAndUpdate(force: Boolean)
}

/** The memory cache of a [CachedStore]. */
interface StoreCache {
    val currentState: Any?
}

/** The state after which a [CachedStore]'s cache takes no more reads (the store is closed). */
interface FinalState
