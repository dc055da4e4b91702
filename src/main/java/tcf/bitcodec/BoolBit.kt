/*
 * Maps "1" to true and every other string to false, and back.
 */
package tcf.bitcodec

object BoolBit {
    fun parseBit(value: String): Boolean {
        return value == "1"
    }

    fun formatBit(value: Boolean) = if (value) "1" else "0"
}
