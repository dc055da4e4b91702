package app.consent4

class TcfVector : Iterable<Int> {
    var version: Int = 0
    /**
     * Insertion-ordered, so maxId follows the last id still present: adding 9 then 4 gives maxId
     * 4.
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
        this.maxId = ids.lastOrNull() ?: 0
        this.version = 0
    }

    fun remove(id: Int) {
        removeAll(listOf(id))
    }

    fun removeAll(list: List<Int>) {
        ids.removeAll(list)
        this.version = 0
        this.maxId = ids.lastOrNull() ?: 0
    }

    override fun iterator(): Iterator<Int> {
        return ItemIterator(this)
    }

    /**
     * Checks that this holds all of other's ids, plus maxId and version. A non-TcfVector argument
     * throws ClassCastException.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            other as TcfVector
            if (!this.ids.containsAll(other.ids)
                || this.maxId != other.maxId
                || this.version != other.version
            ) {
                return false
            }
        }
        return true
    }
}
