/*
 * Splits the cast screen at a vertical guideline halfway across: the left half holds either the
 * full cast content or an artwork button, chosen by details.expanded, and the right half holds a
 * fixed-size nested ConstraintLayout running CastInfoContent. Almost all parameters pass straight
 * through to CastInfoContent; only details, onShare, contentOptions and the artwork click go to
 * the left side.
 */
package app.cast.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.cast2.CastingState
import app.cast2.ConnectionState
import app.cast.content.CastContentOptions
import app.cast.ui.CastContent
import app.cast.ui.ItemButton
import app.navigation.ScreenNavigator
import app.player.actionbar.ActionBarState
import app.player.details.ItemState
import app.player.maxi.MaxiPlayerUiState
import app.player.maxi.MaxiPlayerViewModel
import app.player.playback.PlaybackState
import app.player.size.PlayerSize
import app.premium.PremiumState

/**
 * Cast layout: the player on one side of a guideline at half the width,
 * the cast info column on the other.
 */
@Composable
fun CastPanelContent(
    details: ItemState,
    onShare: () -> Unit,
    contentOptions: CastContentOptions,
    uiState: MaxiPlayerUiState,
    viewModel: MaxiPlayerViewModel,
    premiumState: PremiumState,
    navigator: ScreenNavigator,
    playbackState: PlaybackState,
    showHeader: Boolean,
    onSettings: () -> Unit,
    onDismiss: () -> Unit,
    isCompact: Boolean,
    isLoading: Boolean,
    isPlaying: Boolean,
    connection: ConnectionState,
    connectionState: CastingState,
    actionBarState: ActionBarState
) {
    ConstraintLayout {
        val (playerRef, infoRef) = createRefs()
        // At 0.5 the guideline sits at half the parent width, measured from the start edge, so it
        // flips sides in right-to-left layouts.
        val guideline = createGuidelineFromStart(0.5f)

        // Both branches use playerRef, so whichever child is shown fills the same left slot.
        if (details.expanded) {
            CastContent(
                Modifier
                    .size(PlayerSize.EXPANDED.size)
                    .padding(1.dp)
                    .constrainAs(playerRef) {
                        start.linkTo(parent.start)
                        end.linkTo(guideline)
                        // Expanded content is centred vertically, while the collapsed button below
                        // is pinned to the top.
                        centerVerticallyTo(parent)
                    },
                details.index,
                onShare,
                contentOptions
            )
        } else {
            ItemButton(
                Modifier.constrainAs(playerRef) {
                    start.linkTo(parent.start)
                    end.linkTo(guideline)
                    top.linkTo(parent.top)
                },
                uiState,
                { viewModel.onArtworkClick() },
                PlayerSize.EXPANDED.size,
                premiumState
            )
        }

        // The info column is fixed at 400 by 500 dp and centred in the right half, regardless of
        // the parent's size.
        ConstraintLayout(
            modifier = Modifier
                .size(400.dp, 500.dp)
                .constrainAs(infoRef) {
                    start.linkTo(guideline)
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
        ) {
            CastInfoContent(
                uiState,
                details,
                viewModel,
                navigator,
                playbackState,
                showHeader,
                onSettings,
                onDismiss,
                isCompact,
                isLoading,
                isPlaying,
                premiumState,
                connection,
                connectionState,
                actionBarState
            )
        }
    }
}
