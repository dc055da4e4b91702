package app.cast.ui2

import androidx.annotation.StringRes
import app.event.NamedEvent
import app.event.SnackbarType

/**
 * A snackbar message of the maxi player (MaxiPlayerViewModel.sleepTimerState): its [type] (the
 * card's colour) and the [event] that tracking reports for it; the subclasses carry the text.
 */
sealed class SnackbarMessage(val type: SnackbarType, val event: NamedEvent)

/** The text is the string resource [messageRes]. */
class ResourceMessage(type: SnackbarType, event: NamedEvent, @StringRes val messageRes: Int) :
    SnackbarMessage(type, event)

/** The text is formatted from the event with [args] (e.g. the count of skips left). */
class FormattedMessage(type: SnackbarType, event: NamedEvent, val args: Array<Any>) :
    SnackbarMessage(type, event)

/** The text is given as it is, e.g. the label the favourites repository answered with. */
class TextMessage(type: SnackbarType, event: NamedEvent, val text: String) :
    SnackbarMessage(type, event)
