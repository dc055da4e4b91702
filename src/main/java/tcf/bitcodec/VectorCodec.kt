/*
 * Converts a TcfVector to and from a bit string: a 16-bit length and one type bit, then either a
 * bitfield or a 12-bit entry count followed by entries. Each entry holds a flag bit, a 16-bit
 * start and, if flagged, a 16-bit end. encodeRanges builds both forms in one pass and keeps the
 * one its size estimate picks.
 */
package tcf.bitcodec

import app.cast.SleepTimer
import app.consent4.TcfVector
import app.state.Index

object VectorCodec {
    fun decodeVector(value: String): TcfVector {
        val numBits = BinaryCodec.decode(16, readBits(value, 0, 16)).toInt()
        val encodeIdValue = BinaryCodec.decode(1, readBits(value, 16, 1)).toInt()
        val encodeId = when (encodeIdValue) {
            0 -> VectorEncodingType.FIELD
            1 -> VectorEncodingType.RANGE
            else -> throw Throwable("Invalid Value for VectorEncodingType: $encodeIdValue, valid values are 0 and 1")
        }
        val v: TcfVector
        var pos = 17
        if (encodeId == VectorEncodingType.RANGE) {
            v = TcfVector()
            // In the range layout each entry costs 17 bits, or 33 when it carries an end.
            val numEntries = BinaryCodec.decode(12, readBits(value, pos, 12)).toInt()
            pos += 12
            for (i in 0 until numEntries) {
                val hasRange = BoolBit.parseBit(readBits(value, pos, 1))
                pos++
                val startOrOnly = BinaryCodec.decode(16, readBits(value, pos, 16)).toInt()
                pos += 16
                if (hasRange) {
                    val endVal = BinaryCodec.decode(16, readBits(value, pos, 16)).toInt()
                    // A start above its end adds no ids, but its 16 end bits are still skipped.
                    if (startOrOnly <= endVal) {
                        for (j in startOrOnly..endVal) {
                            v.add(j)
                        }
                    }
                    pos += 16
                } else {
                    v.add(startOrOnly)
                }
            }
        } else {
            v = BitfieldCodec.decodeBitfield(readBits(value, 17, numBits), numBits)
            pos += numBits
        }
        // version becomes the number of bits consumed.
        v.version = pos
        return v
    }

    private fun readBits(value: String, start: Int, length: Int): String {
        // Comparing start with value.length - length avoids overflowing start + length.
        if (start < 0 || length < 0 || start > value.length - length) {
            throw SleepTimer("Vector encoding too short")
        }
        return value.substring(start, start + length)
    }

    fun encodeRanges(value: TcfVector): String {
        var rangeFlag = false
        val ranges = arrayListOf<List<Int>>()
        var pending = arrayListOf<Int>()
        val numBits = BinaryCodec.encode(Index(value.maxId), 16)
        var bits = ""
        // validBits starts at the range header size, 16 + 1 + 12, and grows as entries open and
        // close. It is compared with limit, the size of the bitfield form.
        var validBits = 29
        val limit = 17 + value.maxId
        (1..value.maxId).forEach { i ->
            bits += BoolBit.formatBit(i in value)
            // Range encoding is kept only while its size stays below the bitfield's
            rangeFlag = value.maxId > 45 && validBits < limit
            if (rangeFlag) {
                if (i in value) {
                    val blocked = (i + 1) in value
                    if (!blocked) {
                        pending.add(i)
                        validBits += 16
                        ranges.add(pending.toMutableList())
                        pending.clear()
                        pending = arrayListOf()
                    } else if (pending.size == 0) {
                        pending.add(i)
                        validBits += 17
                    }
                }
            }
        }
        // validBits only grows and limit is fixed, so once the flag turns false it stays false; it
        // is true here only if range tracking covered every id. With ids 1..50 all set, ranges
        // cost 62 bits against 67.
        return if (rangeFlag) {
            val numRanges = BinaryCodec.encode(Index(ranges.size), 12)
            // Adding the Int 1 to the string appends the character "1" as the type bit.
            numBits + 1 +
                    numRanges + ranges.joinToString("") {
                val singleOnly = it.size == 1
                BoolBit.formatBit(!singleOnly) +
                        BinaryCodec.encode(Index(it[0]), 16) +
                        (if (!singleOnly) BinaryCodec.encode(Index(it[1]), 16) else "")
            }
        } else {
            numBits + 0 + bits
        }
    }

}
