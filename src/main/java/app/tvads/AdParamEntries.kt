package app.tvads

/** The entries of [AdParams], with their [count]. */
class AdParamEntries(private val entries: List<Map.Entry<String, String>>) : Iterable<Map.Entry<String, String>> {
    val count: Int
        get() = entries.size

    override fun iterator(): Iterator<Map.Entry<String, String>> = entries.iterator()
}
