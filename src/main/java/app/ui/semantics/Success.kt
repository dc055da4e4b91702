package app.ui.semantics

/** Successful result carrying [data]. */
internal class Success(private val data: Any?) : StationResult {
    /**
     * Two results are equal only when super.equals holds and both carry equal data.
     */
    override fun equals(other: Any?): Boolean =
        if (super.equals(other)) (other as? Success)?.data == data else false

    override fun toString(): String {
        return "Success(data=" + data + ")"
    }

    override fun getData(): Any? {
        return data
    }
}
