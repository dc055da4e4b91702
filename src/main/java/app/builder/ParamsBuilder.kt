package app.builder

import app.tvads.AdParams

/**
 * Collects the key/value parameters of an Android TV ads request in insertion order; a key put
 * again keeps its first place and takes the new value. [build] gives the immutable [AdParams].
 */
class ParamsBuilder(initialCapacity: Int, @Suppress("UNUSED_PARAMETER") flags: Byte) {
    private val entries = LinkedHashMap<String, String>(initialCapacity)

    /** The number of keys put so far. */
    val size: Int
        get() = entries.size

    fun put(key: Any?, value: Any?) {
        entries[requireNotNull(key) { "null key" }.toString()] = requireNotNull(value) { "null value for $key" }.toString()
    }

    /** Makes room for [minCapacity] entries before a batch of puts. */
    fun ensureCapacity(minCapacity: Int) {
        if (minCapacity > entries.size) {
            val grown = LinkedHashMap<String, String>(minCapacity)
            grown.putAll(entries)
            entries.clear()
            entries.putAll(grown)
        }
    }

    fun build(): AdParams = AdParams(LinkedHashMap(entries))
}
