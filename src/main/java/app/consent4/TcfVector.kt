package app.consent4

class TcfVector : Iterable<Int> {
    var version: Int = 0
    /**
     * Insertion-ordered; maxId is the largest id still present: adding 9 then 4 gives maxId
     * 9.
     */
    val ids: LinkedHashSet<Int> = LinkedHashSet()
    var maxId: Int = 0

    fun contains(id: Int): Boolean {
        return ids.contains(id)
    }

    fun add(id: Int) {
        addAll(listOf(id))
    }

    fun addAll(items: List<Int>) {
        ids.addAll(items)
        this.version = 0
        // An empty set gives maxId 0.
        this.maxId = ids.maxOrNull() ?: 0
        this.version = 0
    }

    fun remove(id: Int) {
        removeAll(listOf(id))
    }

    fun removeAll(list: List<Int>) {
        ids.removeAll(list)
        this.version = 0
        this.maxId = ids.maxOrNull() ?: 0
    }

    override fun iterator(): Iterator<Int> {
        return ItemIterator(this)
    }

    /**
     * Checks that this holds the same ids as other, plus maxId and version. A non-TcfVector argument
     * throws ClassCastException.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            other as TcfVector
            if (this.ids != other.ids
                || this.maxId != other.maxId
                || this.version != other.version
            ) {
                return false
            }
        }
        return true
    }
}
