/*
 * Groups item ids under the hash key of the restriction they were added with, so each purpose and
 * type pair owns one holder of ids. getRestrictions rebuilds restrictions from those keys through
 * RestrictionHashParser. Equality, hashCode and toString use only bitLength and the map.
 */
package app.consent4

import app.state.StateRepository

class PurposeRestrictionVector {
    val map: MutableMap<String, SortedItemHolder<Int>> = LinkedHashMap()
    var bitLength: Int = 0
    var vendorList: StateRepository? = null
    val itemSet: LinkedHashSet<Any?> = LinkedHashSet()

    /**
     * hash() throws for an invalid restriction before the map is touched. A new key creates a
     * holder seeded with the id and resets bitLength to 0. An existing key only adds the id to its
     * holder and leaves bitLength unchanged.
     */
    fun addRestriction(id: Int, restriction: PurposeRestriction) {
        val key: String = restriction.hash()
        if (!this.map.containsKey(key)) {
            val holder = SortedItemHolder<Int>()
            holder.getSortedItems().add(id)
            this.map.put(key, holder)
            this.bitLength = 0
        } else {
            this.map.get(key)?.getSortedItems()?.add(id)
        }
    }

    /**
     * With a null argument, one restriction is returned per key, in insertion order; otherwise
     * only keys whose holder contains the id count. Each key is parsed again, so the results are
     * new objects, not the ones passed to addRestriction.
     */
    fun getRestrictions(integer: Int?): List<PurposeRestriction> {
        val list = java.util.ArrayList<PurposeRestriction>()
        for (entry: Map.Entry<String, SortedItemHolder<Int>> in this.map.entries) {
            val key: String = entry.key
            val value: SortedItemHolder<Int> = entry.value
            if (integer != null) {
                if (value.getSortedItems().contains(integer)) {
                    list.add(RestrictionHashParser.parse(key))
                }
            } else {
                list.add(RestrictionHashParser.parse(key))
            }
        }
        return list
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is PurposeRestrictionVector) {
            return false
        }

        // vendorList and itemSet take no part in equality.
        return this.bitLength == other.bitLength
                && this.map == other.map
    }

    override fun hashCode(): Int {
        return bitLength.hashCode() * 31 + map.hashCode()
    }

    override fun toString(): String {
        return "PurposeRestrictionVector(bitLength=$bitLength, map=$map)"
    }
}
