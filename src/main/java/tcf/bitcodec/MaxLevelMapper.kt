/*
 * For each purpose id from 1 to the vendor list's entry count, or 11 without a list, stores the
 * restriction code repeated maxId times; maxId is the highest last sorted item in any map entry.
 * Each vendor 1..maxId offers its lowest-ordinal restriction for the purpose, and the lowest code
 * among them wins.
 */
package tcf.bitcodec

import app.consent4.PurposeRestrictionVector
import app.consent4.RestrictionType
import kotlin.math.max

object MaxLevelMapper {
    fun buildMaxLevelMap(value: PurposeRestrictionVector): LinkedHashMap<Int, String> {
        val m = linkedMapOf<Int, String>()
        val maxId = value.map.entries.fold(0) { acc, (_, v) -> max(v.sortedItems.lastOrNull() ?: 0, acc) }
        (1..(value.vendorList?.entries?.size ?: 11)).forEach { purposeId ->
            val minRestrictionForPurpose = (1..maxId).mapNotNull { vendorId ->
                value.getRestrictions(vendorId).fold(null) { acc: RestrictionType?, e ->
                    if (e.purposeId == purposeId &&
                            (acc == null || acc.ordinal > e.restrictionType.ordinal)
                    ) {
                        e.restrictionType
                    } else {
                        acc
                    }
                }
            }.minByOrNull { it.code }
            // No restriction leaves an empty string; code 2 with maxId 3 gives "222".
            m[purposeId] = minRestrictionForPurpose?.let {
                val restrictionCode = it.code
                (0 until maxId).map { restrictionCode }.joinToString("")
            } ?: ""
        }
        return m
    }
}
