/*
 * Draws the full-size player's transport row: a back skip button, a play/pause control and a
 * forward skip button, separated by two equal spacers. MaxiPlayerControls derives each skip
 * button's state from MediaItemFactory.skipButtonState and chooses the button size from the player
 * side. PlayPauseControl keeps a remembered playing flag and two Animatable colours, restarting a
 * colour effect whenever that flag changes. SkipButton builds its label and picks a click handler
 * from the button state.
 */
package app.motion

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.billing.mapping.DeferredActionLambda
import app.cast.ui.ActionLambda
import app.dialog.ContainerViewModel
import app.main.ComposeContentLambda
import app.media.MediaItemFactory
import app.player.DetailState
import app.player.PlayerActionTarget
import app.ui.layout.EmptyContainer
import app.ui.semantics.PlayerSide
import cast.ConnectionStatus

/**
 * Sizes for the play/pause button; MaxiPlayerControls picks SmallSize for PlayerSide.SMALL and
 * LargeSize for every other side.
 */
val LargeSize = 92f
val MediumSize = 52f
val SmallSize = 72f
val TinySize = 32f

@Composable
fun PlayPauseControl(
    playerSide: PlayerSide,
    playerState: ConnectionStatus,
    shouldShowPlayPause: Boolean,
    playPauseClick: () -> Unit,
    isPlaying: Boolean,
    size: Float,
) {
    // create remember state for pausing & playing
    val playingState = remember { mutableStateOf(isPlaying) }
    // create animatable state for primary colour (background)
    val primaryColour = remember { Animatable(Color.b) }
    // create animatable state for secondaryColour (icon)
    val secondaryColour = remember { Animatable(Color.e) }

    // create side effect jobs for all stateful variables

    // background colour animations
    val targetValue = playingState.value
    // Keyed on the playing flag, so each flip cancels any running background animation and
    // launches a new one on primaryColour. The flag is synced from isPlaying only after both
    // effects are declared. A new isPlaying therefore first composes with the old key, and the
    // state write then recomposes with the new key.
    LaunchedEffect(targetValue) { EnterAnimation(playingState, playerSide, primaryColour)() }

    // icon colour animations
    val goalValue = playingState.value
    // Same key as the background effect, so the icon colour animation on secondaryColour restarts
    // on the same flip.
    LaunchedEffect(goalValue) { ExitAnimation(playingState, playerSide, secondaryColour)() }

    // refresh playing state
    playingState.value = isPlaying

    // play pause button
    IconButton(
        onClick = playPauseClick,
        modifier =
            androidx.compose.foundation.layout.c_2.d(
                androidx.compose.foundation.layout.c_2.h(Modifier, size),
                size,
            ).background(primaryColour.value, J.e_2.a),
    ) {
        // The icon is about two thirds of the button, e.g. LargeSize 92 gives 92 × 0.67391306 =
        // 62, and SmallSize 72 gives about 48.5.
        PlayPauseIcon(
            playerState = playerState,
            shouldShowPlayPause = shouldShowPlayPause,
            size = size * 0.67391306F,
            secondaryColour = secondaryColour,
        )
    }
}

@Composable
fun MaxiPlayerControls(
    modifier: Modifier = Modifier,
    maxiPlayerUIState: DetailState,
    clickHandler: PlayerActionTarget,
    isPlaying: Boolean,
    playerSide: PlayerSide,
    viewModel: ContainerViewModel,
) {
    // Children are laid out in order: back button, spacer, play/pause, spacer, forward button.
    Row(
        modifier = androidx.compose.foundation.layout.c_2.c(modifier, 1F),
        horizontalArrangement = Arrangement.d,
        verticalAlignment = Alignment.E,
    ) {
        // Rewind Button
        val rewindButtonState =
            MediaItemFactory.skipButtonState(
                maxiPlayerUIState,
                Direction.BACK,
            )
        // SkipButton calls onLockedClick when state.active is true and onClick otherwise, so both
        // handlers are supplied for each direction.
        SkipButton(
            direction = Direction.BACK,
            state = rewindButtonState,
            onClick = ActionLambda(19, maxiPlayerUIState, clickHandler),
            onLockedClick = FunctionItem(clickHandler, viewModel, 0),
            side = playerSide,
        )

        // One spacing value is used for both spacers, so the gaps on each side of play/pause are
        // equal.
        val buttonSpacing = 8f
        EmptyContainer(modifier = androidx.compose.foundation.layout.c_2.h(Modifier, buttonSpacing))
        // playback.active is passed on as shouldShowPlayPause. The separate isPlaying argument is
        // what drives the colour animations.
        val playingState = maxiPlayerUIState.playback.active
        val size =
            if (playerSide == PlayerSide.SMALL) SmallSize else LargeSize
        PlayPauseControl(
            playerSide,
            maxiPlayerUIState.connection,
            playingState,
            clickHandler::onPlayPauseButtonClicked,
            isPlaying,
            size = size,
        )

        EmptyContainer(modifier = androidx.compose.foundation.layout.c_2.h(Modifier, buttonSpacing))

        // Forward Button
        val forwardButtonState =
            MediaItemFactory.skipButtonState(
                maxiPlayerUIState,
                Direction.FWD,
            )

        // The forward button passes 1 to FunctionItem where the back button passes 0. That index
        // is the only difference between their locked-click handlers.
        SkipButton(
            direction = Direction.FWD,
            state = forwardButtonState,
            onClick = DeferredActionLambda(clickHandler, 19),
            onLockedClick = FunctionItem(clickHandler, viewModel, 1),
            side = playerSide,
        )
    }
}

@Composable
fun SkipButton(
    modifier: Modifier = Modifier,
    direction: Direction,
    state: ButtonState,
    onClick: () -> Unit,
    onLockedClick: () -> Unit,
    side: PlayerSide,
) {
    // Content lambda built from the button state and invoked inside NavigationButton.
    val button = ComposeContentLambda(state, 7)
    val active = state.active
    val visible = state.visible
    // The button is enabled only when visible and not locked.
    val enabled = visible && !state.locked

    val icon = direction.labelRes
    // The label is the direction's string, followed by a space and a second string only when the
    // state is active.
    val label =
        buildString {
            append(stringResource(icon))
            if (active) {
                append(" ")
                append(stringResource(2132082692))
            }
        }
    // A hidden button gets alpha 0 rather than leaving composition, so it keeps its space in the
    // row. It is also disabled, because enabled requires visible.
    IconButton(
        onClick = if (active) onLockedClick else onClick,
        modifier =
            androidx.compose.foundation.c_2.a(
                modifier.alpha(if (visible) 1F else 0F),
                visible,
            ),
        enabled = enabled,
        content = {
            NavigationButton(
                direction = direction,
                content = { button.invoke() },
                title = label,
                windowSizeClass = side,
                inPastFuture = enabled,
            )
        },
    )
}
