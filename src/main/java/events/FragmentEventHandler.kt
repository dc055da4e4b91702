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
 * screen, whose messages (PlaybackViewModel.events) become snackbars of their type.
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
                    is SnackbarEvent -> helper.showSnackbar(value.type, value.message, view, view, favorites.getString(value.messageResId))
                    is SnackbarTextEvent -> helper.showSnackbar(value.type, value.message, view, view, value.text)
                    // A failed play: the playback error message.
                    is ErrorEvent -> helper.showSnackbar(SnackbarType.Error, GenericError.instance, view, view, favorites.getString(R.string.playback_error_message))
                }
            }
        }
    }
}
