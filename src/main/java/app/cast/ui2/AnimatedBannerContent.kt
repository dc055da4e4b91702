/*
 * Wraps the sheet banner body in an elevated surface so it can serve as the content of an
 * AnimatedVisibility block. The twelve state holders and callbacks given to the constructor are
 * passed unchanged, in the same order, to SheetBannerBody. The body is built and invoked inside
 * the surface on each composition. The AnimatedVisibilityScope argument is accepted so callers can
 * invoke this from inside the animation block.
 */
package app.cast.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cast2.CastingState
import app.dialog.ContainerViewModel
import dimens.LocalDimensions
import queue.QueueState
import app.review.SessionStateHolder
import sheet.SheetUiState
import app.ui.semantics.PlayerSide

class AnimatedBannerContent(
    val startState: MutableState<SheetUiState?>,
    val endState: MutableState<Boolean>,
    val uiConfig: PlayerSide,
    val onDismiss: () -> Unit,
    val viewModel: MaxiPlayerViewModel,
    val navigator: SessionStateHolder,
    val containerViewModel: ContainerViewModel,
    val sheetState: MutableState<Boolean>,
    val topSlot: MutableState<CastingState>,
    val middleSlot: MutableState<Boolean>,
    val bottomSlot: MutableState<Boolean>,
    val trailingSlot: MutableState<QueueState>,
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Only the top corners are rounded (12dp) and the bottom ones stay square, so the banner
        // reads as rising from the lower edge. The outer padding comes from the LocalDimensions
        // composition local, so it follows whatever dimensions the surrounding tree provides.
        Surface(
            modifier = Modifier.padding(LocalDimensions.current.padding),
            shape = RoundedCornerShape(
                topStart = CornerSize(12.dp),
                topEnd = CornerSize(12.dp),
                bottomEnd = CornerSize(0.dp),
                bottomStart = CornerSize(0.dp),
            ),
            elevation = 16.dp,
        ) {
            // SheetBannerBody is constructed and immediately invoked with (), so a fresh instance
            // is made on every recomposition of this block. The arguments are positional, so their
            // order must match its constructor.
            SheetBannerBody(
                startState,
                endState,
                uiConfig,
                onDismiss,
                viewModel,
                navigator,
                containerViewModel,
                sheetState,
                topSlot,
                middleSlot,
                bottomSlot,
                trailingSlot,
            )()
        }
    }
}
