/*
 * Writes purpose restrictions as a bit string, starting with a 12-bit count of map entries. When
 * the map is non-empty and a vendor list exists, each restriction adds a 6-bit purpose id, a 2-bit
 * type code and a 12-bit entry count. Its entries follow: a flag bit, a 16-bit start and an
 * optional 16-bit end, built from that restriction's sorted vendor ids.
 */
package tcf.bitcodec

import app.consent4.PurposeRestrictionVector
import app.state.Index

object VectorEncoder {
    fun encodeVector(prVector: PurposeRestrictionVector): String {
        val b = prVector.map
        val key = b.size
        var str = BinaryCodec.encode(Index(key), 12)
        val d = prVector.vendorList
        if (b.isNotEmpty() && d != null) {
            prVector.getRestrictions(null).forEach {
                str += BinaryCodec.encode(Index(it.purposeId!!), 6) +
                        BinaryCodec.encode(Index(it.restrictionType.code), 2)
                var innerStr = ""
                var pos = 0
                // rangeStart 0 means no entry is open; pos counts entries opened.
                var rangeStart = 0

                var range = b[it.hash()]?.sortedItems?.toList() ?: emptyList()
                val rangeNum = range.size
                range.forEachIndexed { rangePos, item ->
                    if (rangeStart == 0) {
                        pos++
                        rangeStart = item
                    }
                    // A range closes at the last id or when the following id lies past the next id listed in exclusions
                    if (rangePos == rangeNum - 1 || (rangePos < rangeNum - 1 && range[rangePos + 1] > (((item + 1)..range[rangeNum - 1]).firstOrNull { d.exclusions?.contains(it) == true } ?: item))) {
                        // With ids [1, 2, 3, 7] and 5 excluded, 1 to 3 stay open until 7 passes 5,
                        // giving entries 1-3 and 7. Without exclusions every id closes alone.
                        val bool = rangeStart != item
                        innerStr += BoolBit.formatBit(bool) + BinaryCodec.encode(Index(rangeStart), 16)
                        if (bool) {
                            innerStr += BinaryCodec.encode(Index(item), 16)
                        }
                        rangeStart = 0
                    }
                }
                str += BinaryCodec.encode(Index(pos), 12) + innerStr
            }
        }
        return str
    }
}
