package app.tvads

/** The parameters of an Android TV ads request, read-only, in the order they were put. */
class AdParams(private val values: Map<String, String>) {
    operator fun get(key: String): String? = values[key]

    fun entrySet(): AdParamEntries = AdParamEntries(values.entries.toList())

    override fun toString(): String = values.toString()
}
