package app.ui.semantics

/**
 * The state of one loaded piece of content: [StationEmpty] while it loads, [Success] with its
 * data, or [StationFailure] with the cause.
 */
sealed interface StationResult {
    /** The data of a [Success], else null. */
    fun dataOrNull(): Any? = null
}

/** Nothing loaded yet: the state while the call runs. */
object StationEmpty : StationResult {
    override fun toString(): String = "StationEmpty"
}

/** A failed load; [error] is its cause where one is known. */
data class StationFailure(@JvmField val error: Throwable?) : StationResult

/** The same state as [StationEmpty], under the name the UI states use. */
typealias Loading = StationEmpty

/** The same type as [StationResult], under the name the mood screen uses. */
typealias BaseUi = StationResult
