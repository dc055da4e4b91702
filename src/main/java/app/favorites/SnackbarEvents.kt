package app.favorites

import androidx.annotation.StringRes
import app.event.NamedEvent
import app.event.SnackbarType

/*
 * The favourites screen's snackbar messages, emitted on PlaybackViewModel.errors: SnackbarHelper
 * shows each with the colour of its type and reports its named event.
 */

/** A message whose text is the string resource [messageResId]. */
data class SnackbarEvent(
    val type: SnackbarType,
    val message: NamedEvent,
    @StringRes val messageResId: Int,
)

/** A message whose text is [text] (the title of a removed favourite). */
data class SnackbarTextEvent(
    val type: SnackbarType,
    val message: NamedEvent,
    val text: String,
)
