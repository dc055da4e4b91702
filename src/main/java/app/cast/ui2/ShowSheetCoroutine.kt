package app.cast.ui2

import android.content.Context
import android.view.View
import app.ui.snackbar.PlayerSnackbar

/** Shows each snackbar event of the view model at the anchor view; never returns. */
internal suspend fun collectSnackbarEvents(
    viewModel: CastViewModel,
    snackbarHost: PlayerSnackbar,
    anchorView: View,
    context: Context
) {
    val sender = viewModel.errorHandler
    // Each message resource is resolved with the given context when its event arrives.
    sender.collect { event ->
        snackbarHost.showMessageSnackbar(event.type, event.icon, anchorView, context.getString(event.messageRes))
    }
}
