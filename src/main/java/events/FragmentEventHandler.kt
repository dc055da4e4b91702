package events

import android.view.View
import app.error.ErrorEvent
import app.event.GenericError
import app.event.SnackbarType
import app.favorites.SnackbarEvent
import app.favorites.SnackbarTextEvent
import de.bellarex.home.R
import de.bellarex.home.ui.favorites.FavoriteFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows a view model's messages on a fragment's [view], selected by [kind]: 14 is the favourites
 * screen, whose messages (PlaybackViewModel.events) become snackbars of their type (the text in
 * the snackbar's own message view; the screen's view is only the anchor).
 */
class FragmentEventHandler(
    private val kind: Int,
    private val fragment: Any,
    private val view: View,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (kind) {
            14 -> {
                val favorites = fragment as FavoriteFragment
                val helper = favorites.headerAdapter
                when (value) {
                    is SnackbarEvent -> helper.showMessageSnackbar(value.type, value.message, view, favorites.getString(value.messageResId))
                    is SnackbarTextEvent -> helper.showMessageSnackbar(value.type, value.message, view, value.text)
                    // A failed play: the playback error message.
                    is ErrorEvent -> helper.showMessageSnackbar(SnackbarType.Error, GenericError.instance, view, favorites.getString(R.string.playback_error_message))
                }
            }
        }
    }
}
