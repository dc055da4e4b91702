/*
 * Emits a skip-count snackbar on sleepTimerState, choosing the message form by remaining skips.
 */
package app.cast.ui2

import app.event.SkipLimit
import app.event.SnackbarType
import app.playback.RemainingSkipEvent

suspend fun emitCountWarning(remaining: RemainingSkipEvent, player: MaxiPlayerViewModel) {
    val count = remaining.remainingSkips
    // A count of zero or below gives Warning, a positive count Neutral.
    val kind = if (count > 0) SnackbarType.Neutral else SnackbarType.Warning
    when {
        // Negative counts report SkipLimit(0); count 3 falls through to the formatted message with
        // argument 3.
        count < 1 -> player.sleepTimerState.emit(ResourceMessage(kind, SkipLimit(0), 2132083295))
        count == 1 -> player.sleepTimerState.emit(ResourceMessage(kind, SkipLimit(count), 2132083296))
        else -> player.sleepTimerState.emit(FormattedMessage(kind, SkipLimit(count), arrayOf(count)))
    }
}
