/*
 * Turns each CastItem from the cast view model into one UI effect: writing a sheet kind to
 * uiStateHolder, opening the more menu, selecting an expanded detail state, showing the cast
 * fragment, starting a share chooser or showing a snackbar. As a FlowCollector it can be passed
 * straight to collect, and emit runs once per item on the collecting coroutine. The sheet, menu,
 * share and connection values live in MutableState objects shared with the composables, so they
 * are read or written at the moment each item arrives.
 */
package app.cast.ui2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.MutableState
import app.cast.CastSession
import app.cast2.CastingState
import app.cast.session.CastSessionHandle
import app.cast.ui.CastItem
import app.player.actions.CastSheet
import app.player.details.ItemState
import app.billing.mapping.MetadataTitleKind
import app.player.maxi.MaxiPlayerUiState
import app.player.menu.PlayerMenu
import app.tracking.ShareTrackingEvent
import app.event.ConnectionError
import app.event.NewsActivated
import app.event.NewsDeactivated
import app.ui.snackbar.PlayerSnackbar
import app.event.SnackbarType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds references only; details is captured once, so items handled later still copy that snapshot
 * rather than any newer detail state.
 */
internal class CastActionHandler(
    private val uiStateHolder: MutableState<CastSheet?>,
    private val snackbarHost: PlayerSnackbar,
    private val anchorView: View,
    private val context: Context,
    private val onMoreClick: () -> Unit,
    private val moreState: MutableState<PlayerMenu?>,
    private val onSelect: (ItemState) -> Unit,
    private val details: ItemState,
    private val viewModel: CastViewModel,
    private val castSession: CastSession,
    private val castSessionHandle: CastSessionHandle,
    private val shareState: MutableState<MaxiPlayerUiState>,
    private val connectionStatus: MutableState<CastingState>
) : FlowCollector<CastItem> {

    override suspend fun emit(value: CastItem) {
        when (value) {
            // CAPTION is matched only so that it does nothing.
            CastItem.CAPTION -> Unit
            CastItem.MORE -> {
                // The callback runs before the menu state is set to MORE.
                onMoreClick()
                moreState.value = PlayerMenu.MORE
            }
            // TITLE and CHANNEL differ only in titleKind; both force expanded to true on a copy of
            // the captured details.
            CastItem.TITLE -> onSelect(details.copy(expanded = true, titleKind = MetadataTitleKind.TITLE))
            CastItem.CHANNEL -> onSelect(details.copy(expanded = true, titleKind = MetadataTitleKind.CHANNEL))
            CastItem.CONNECTION -> {
                // Only CONNECTED opens the cast fragment; every other casting state shows the
                // CONNECTION sheet instead.
                if (connectionStatus.value == CastingState.CONNECTED) {
                    castSession.showCastFragment(castSessionHandle)
                } else {
                    uiStateHolder.value = CastSheet.CONNECTION
                }
            }
            CastItem.CAST_INFO -> uiStateHolder.value = CastSheet.CAST_INFO
            CastItem.SHARE -> {
                // shareState is read at emit time, so the share uses whatever item is current when
                // the action arrives, and tracking happens before the intent is built.
                val item = shareState.value.shareItem
                viewModel.tracking.analytics.track(ShareTrackingEvent(item.id, item.name))
                val title = shareState.value.metadata.title
                val text = shareState.value.shareItem.data
                var intent = Intent()
                intent.setAction("android.intent.action.SEND")
                intent.putExtra("android.intent.extra.TITLE", title)
                intent.putExtra("android.intent.extra.TEXT", text)
                intent.setType("text/plain")
                // Wrapping in a chooser with a null title makes the system show its app picker
                // instead of a default target.
                intent = Intent.createChooser(intent, null as CharSequence?)
                context.startActivity(intent)
            }
            CastItem.SLEEPTIMER -> uiStateHolder.value = CastSheet.SLEEPTIMER
            CastItem.PREMIUM_NEWS -> uiStateHolder.value = CastSheet.PREMIUM_NEWS
            CastItem.PREMIUM_NEWS_ACTIVATED, CastItem.PREMIUM_NEWS_DEACTIVATED -> {
                // Activated gives a Neutral snackbar with NewsActivated and the first string
                // resource; deactivated gives Warning, NewsDeactivated and the second.
                val activated = value == CastItem.PREMIUM_NEWS_ACTIVATED
                val type = if (activated) SnackbarType.Neutral else SnackbarType.Warning
                val named = if (activated) NewsActivated else NewsDeactivated
                val message = context.getString(if (activated) 2132082984 else 2132082985)
                snackbarHost.showMessageSnackbar(type, named, anchorView, message)
            }
            CastItem.EQUALIZER -> uiStateHolder.value = CastSheet.EQUALIZER
            CastItem.ERROR_VIEW -> {
                val type = SnackbarType.Error
                val error = ConnectionError
                // Inflating with the anchor view's context and no parent yields a detached view
                // that the snackbar host then shows as custom content.
                val view = LayoutInflater.from(anchorView.context).inflate(2131624164, null)
                snackbarHost.showSnackbar(type, error, anchorView, view)
            }
            CastItem.ERROR -> uiStateHolder.value = CastSheet.ERROR
        }
    }
}
