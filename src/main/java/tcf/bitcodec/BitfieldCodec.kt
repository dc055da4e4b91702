/*
 * Converts between a '0'/'1' string and a TcfVector, with character i standing for id i+1;
 * decoding records the string length as version.
 */
package tcf.bitcodec

import app.cast.SleepTimer
import app.consent4.TcfVector

object BitfieldCodec {
    fun decodeBitfield(value: String, length: Int?): TcfVector {
        val v = TcfVector()
        // A null length never matches, so it always throws.
        if (value.length != length) throw SleepTimer("bitfield encoding length mismatch")
        value.forEachIndexed { i, it -> if (it == '1') v.add(i + 1) }
        v.version = value.length
        return v
    }

    fun encodeBitfield(value: TcfVector, length: Int?): String {
        val processLength = length ?: value.maxId
        return (1..processLength).map { BoolBit.formatBit(it in value) }.joinToString("")
    }

}
