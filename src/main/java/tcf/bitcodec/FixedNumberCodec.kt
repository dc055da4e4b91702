/*
 * Stores a Long as a zero-padded binary count of whole hundreds. Encoding divides by 100 and drops
 * the remainder, and decoding multiplies back, so 250 encodes as "10" and decodes to 200.
 */
package tcf.bitcodec

import app.cast.SleepTimer

object FixedNumberCodec {
    fun decodeFixed(length: Int, value: String): Long {
        if (length != value.length) {
            throw SleepTimer("Invalid bit length")
        }
        return BinaryCodec.decode(length, value) * 100
    }

    fun encodeFixed(numBits: Int, value: Long): String {
        val quant = value / 100
        val preEncoded = quant.toString(2)
        // Negative counts, and counts needing more than numBits digits, throw.
        if (preEncoded.length > numBits || quant < 0) {
            throw SleepTimer("$quant too large to encode into $numBits")
        }
        return if (preEncoded.length < numBits) {
            val diff = numBits - preEncoded.length
            "0".repeat(diff) + preEncoded
        } else {
            preEncoded
        }
    }

}
