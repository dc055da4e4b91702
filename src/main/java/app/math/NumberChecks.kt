package app.math

/** Argument checks of the integer math helpers (MediaUiUtils.gcd). */
object NumberChecks {
    /** Returns [value]; a negative one throws, naming the argument [role]. */
    @JvmStatic
    fun checkNonNegative(role: String, value: Long): Long {
        if (value < 0) {
            throw IllegalArgumentException("$role ($value) must be >= 0")
        }
        return value
    }
}
