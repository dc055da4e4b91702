/*
 * Composes the full-screen player with overlays stacked by zIndex. The player box sits at the
 * default depth. A scrim at 1 covers it when the sheet is expanded or a sheet state exists. A
 * banner at 2 slides up from the bottom while timerState is true. When a sheet state is present,
 * the sheet banner and a scrim at 100 are added. Most MutableState values are read here during
 * composition, so changing any of them recomposes this content. AnimatedBannerContent instead
 * receives several of the same holders themselves, not their current values.
 */
package app.cast.ui2

import analytics.AnalyticsEventBase
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.zIndex
import banner.SheetBanner
import app.cast2.CastingState
import app.cast2.ConnectionState
import app.dialog.ContainerViewModel
import app.cast.ui.ExtendedFunctionUiState
import app.billing.mapping.ExtendedMetadataState
import navigation.ScreenNavigator
import playback.PlaybackState
import queue.QueueState
import app.review.SessionStateHolder
import sheet.SheetUiState
import sleeptimer.SleepTimerState
import app.ui.semantics.PlayerSide

class SheetScreenContent(
    val visibleState: MutableState<SheetUiState?>,
    val expandedState: MutableState<Boolean>,
    val uiConfig: Brush,
    val layoutState: ScreenNavigator,
    val bannerState: AnalyticsEventBase,
    val playerSide: PlayerSide,
    val onShow: () -> Unit,
    val onHide: () -> Unit,
    val playerSettings: ExtendedMetadataState,
    val viewModel: MaxiPlayerViewModel,
    val navigator: ContainerViewModel,
    val onDismiss: () -> Unit,
    val onSelect: (ExtendedMetadataState) -> Unit,
    val uiState: MutableState<ExtendedFunctionUiState>,
    val loadingState: MutableState<Boolean>,
    val contentState: MutableState<CastingState>,
    val errorState: MutableState<ConnectionState>,
    val footerState: MutableState<Boolean>,
    val headerState: MutableState<Boolean>,
    val menuState: MutableState<SleepTimerState>,
    val tabState: MutableState<PlaybackState>,
    val dialogState: MutableState<Boolean>,
    val listState: MutableState<QueueState>,
    val timerState: MutableState<Boolean>,
    val modifierState: MutableState<Boolean>,
    val onRetry: () -> Unit,
    val sessionStateHolder: SessionStateHolder,
) {

    @Composable
    operator fun invoke() {
        // The value is copied into a local because a MutableState property cannot be smart-cast;
        // the local lets the null check make the value non-null for SheetBanner.
        val sheetContentUiState = visibleState.value
        if (sheetContentUiState != null) {
            SheetBanner(layoutState, bannerState, playerSide, sheetContentUiState, onShow, onHide)
            // zIndex 100 draws this scrim above every other sibling here, including the timer
            // banner at 2.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(100f)
                    .background(colorResource(2131100501), RectangleShape),
            )
        }
        // The lower scrim appears in either case. For example, expandedState true with
        // visibleState null shows only this layer. It covers the player at default depth but stays
        // under the banner at 2.
        if (expandedState.value || visibleState.value != null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1f)
                    .background(colorResource(2131100502), RectangleShape),
            )
        }
        // While either overlay is up, clearAndSetSemantics with an empty block removes the player
        // subtree from accessibility, so screen readers skip content hidden behind the scrim.
        val overlayModifier = if (!expandedState.value && visibleState.value == null) {
            Modifier
        } else {
            Modifier.clearAndSetSemantics { }
        }
        // The background is applied before the system-bar paddings, so it fills behind the status
        // and navigation bars while the player content stays inset.
        Box(
            modifier = Modifier
                .background(uiConfig)
                .statusBarsPadding()
                .navigationBarsPadding()
                .then(overlayModifier),
            contentAlignment = f0.a_2.d,
        ) {
            // State values are read here and passed as plain snapshots. The select lambda captures
            // playerSettings. The two ContainerAction objects, given 0 and 1, are remembered per
            // viewModel and navigator so their identity stays stable across recompositions.
            MaxiPlayerScreen(
                playerSide,
                uiState.value,
                playerSettings,
                viewModel,
                navigator,
                onDismiss,
                { onSelect(playerSettings) },
                loadingState.value,
                errorState.value,
                contentState.value,
                footerState.value,
                headerState.value,
                bannerState,
                menuState.value,
                tabState.value,
                dialogState.value,
                remember(viewModel, navigator) { ContainerAction(viewModel, navigator, 0) },
                remember(viewModel, navigator) { ContainerAction(viewModel, navigator, 1) },
                listState.value,
            )
        }
        // zIndex 2 puts the timer banner above the player and the lower scrim, but under the scrim
        // at 100.
        Box(
            modifier = Modifier.zIndex(2f),
            contentAlignment = f0.a_2.B,
        ) {
            // Enter and exit both take 250ms. An offset of it, the content's own height, starts or
            // ends the banner fully below its resting position.
            AnimatedVisibility(
                visible = timerState.value,
                enter = slideInVertically(
                    animationSpec = tween(durationMillis = 250, easing = y.A_2.b),
                    initialOffsetY = { it },
                ),
                exit = slideOutVertically(
                    animationSpec = tween(durationMillis = 250, easing = y.A_2.b),
                    targetOffsetY = { it },
                ),
            ) {
                // The holders are passed positionally to AnimatedBannerContent, so modifierState
                // becomes its endState, loadingState its sheetState, contentState topSlot,
                // headerState middleSlot, footerState bottomSlot, and listState trailingSlot. The
                // visibility scope is passed through with (this).
                AnimatedBannerContent(
                    visibleState,
                    modifierState,
                    playerSide,
                    onRetry,
                    viewModel,
                    sessionStateHolder,
                    navigator,
                    loadingState,
                    contentState,
                    headerState,
                    footerState,
                    listState,
                )(this)
            }
        }
    }
}
