package app.error

/** A failed load or playback, sent to a view model's error channel with its cause. */
data class ErrorEvent(val error: Throwable)
