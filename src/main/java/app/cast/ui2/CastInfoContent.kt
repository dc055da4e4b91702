/*
 * Places title, summary, playback controls and action bar inside an enclosing ConstraintLayout,
 * chaining each child's top to the previous child's bottom, with the title pinned to the parent
 * top. As an extension on ConstraintLayoutScope it only runs inside a ConstraintLayout content
 * block, as CastPanelContent does. The summary always gets PlayerSize.EXPANDED, whatever the real
 * player size, and the action bar config combines two fixed flags with the compact, loading,
 * playing and premium values passed in.
 */
package app.cast.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.cast2.CastingState
import app.cast2.ConnectionState
import app.navigation.ScreenNavigator
import app.player.actionbar.ActionBar
import app.player.actionbar.ActionBarConfig
import app.player.actionbar.ActionBarState
import app.player.controls.PlaybackControls
import app.player.details.ItemState
import app.player.maxi.MaxiPlayerUiState
import app.player.maxi.MaxiPlayerViewModel
import app.player.playback.PlaybackState
import app.player.size.PlayerSize
import app.player.summary.TitleSummary
import app.player.title.TitleText
import app.premium.PremiumState

/** Title, summary, controls and action bar stacked from top to bottom. */
@Composable
fun ConstraintLayoutScope.CastInfoContent(
    uiState: MaxiPlayerUiState,
    details: ItemState,
    viewModel: MaxiPlayerViewModel,
    navigator: ScreenNavigator,
    playbackState: PlaybackState,
    showHeader: Boolean,
    onSettings: () -> Unit,
    onDismiss: () -> Unit,
    isCompact: Boolean,
    isLoading: Boolean,
    isPlaying: Boolean,
    premiumState: PremiumState,
    connection: ConnectionState,
    connectionState: CastingState,
    actionBarState: ActionBarState
) {
    // One reference per child; reordering the chain means relinking each top constraint to the new
    // predecessor.
    val (titleKey, subtitleKey, bodyKey, footerKey) = createRefs()

    TitleText(
        uiState.metadata,
        details.color,
        viewModel::onTitleInfoClick,
        Modifier.constrainAs(titleKey) { top.linkTo(parent.top) }
    )
    // details.expanded is passed through, but the size is fixed to EXPANDED.
    TitleSummary(
        Modifier.constrainAs(subtitleKey) { top.linkTo(titleKey.bottom) },
        uiState,
        viewModel,
        details.expanded,
        PlayerSize.EXPANDED,
        navigator
    )
    // Padding comes before constrainAs, so the 10 dp horizontal inset sits inside the constrained
    // bounds; the view model fills two separate parameters.
    PlaybackControls(
        Modifier
            .padding(horizontal = 10.dp)
            .constrainAs(bodyKey) { top.linkTo(subtitleKey.bottom) },
        uiState.playback,
        viewModel,
        navigator,
        viewModel,
        playbackState,
        showHeader,
        onSettings,
        onDismiss
    )
    // Premium status reaches the config only as premiumState.isPremium, next to the fixed true and
    // false flags.
    ActionBar(
        Modifier.constrainAs(footerKey) { top.linkTo(bodyKey.bottom) },
        ActionBarConfig.create(true, false, isCompact, isLoading, isPlaying, premiumState.isPremium),
        viewModel,
        navigator,
        connection,
        connectionState,
        actionBarState
    )
}
