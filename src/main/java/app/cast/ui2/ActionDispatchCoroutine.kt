/*
 * Builds one CastActionHandler from the screen's state holders, callbacks and cast session
 * objects, then collects the view model's action flow into it, so each emitted CastItem goes to
 * that handler's emit. The call suspends for as long as the collection runs, tying up the caller's
 * coroutine.
 */
package app.cast.ui2

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import app.cast.CastSession
import app.cast2.CastingState
import app.cast.session.CastSessionHandle
import app.player.actions.CastSheet
import app.player.details.ItemState
import app.player.maxi.MaxiPlayerUiState
import app.player.menu.PlayerMenu
import app.ui.snackbar.PlayerSnackbar

/** Hands every action of the view model to a [CastActionHandler]; never returns. */
internal suspend fun collectCastActions(
    viewModel: CastViewModel,
    uiStateHolder: MutableState<CastSheet?>,
    snackbarHost: PlayerSnackbar,
    anchorView: View,
    context: Context,
    onMoreClick: () -> Unit,
    moreState: MutableState<PlayerMenu?>,
    onSelect: (ItemState) -> Unit,
    details: ItemState,
    castSession: CastSession,
    castSessionHandle: CastSessionHandle,
    shareState: MutableState<MaxiPlayerUiState>,
    connectionStatus: MutableState<CastingState>
) {
    val sender = viewModel.actions
    // The handler's constructor is positional and takes viewModel ninth, not in this function's
    // parameter order, so any change to either signature must keep these arguments lined up.
    sender.collect(
        CastActionHandler(
            uiStateHolder,
            snackbarHost,
            anchorView,
            context,
            onMoreClick,
            moreState,
            onSelect,
            details,
            viewModel,
            castSession,
            castSessionHandle,
            shareState,
            connectionStatus
        )
    )
}
