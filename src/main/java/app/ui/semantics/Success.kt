package app.ui.semantics

/** Successful result carrying [data]. */
internal class Success(@JvmField val data: Any?) : StationResult {
    /**
     * Two results are equal when both carry equal data.
     */
    override fun equals(other: Any?): Boolean =
        other is Success && other.data == data

    override fun hashCode(): Int = data.hashCode()

    override fun toString(): String {
        return "Success(data=" + data + ")"
    }

    override fun dataOrNull(): Any? {
        return data
    }
}
