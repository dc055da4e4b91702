/*
 * Chooses what to draw from uiState.moodCategory: a RetryButton wired to onRetry for
 * StationFailure, a ScreenPlaceholder for StationEmpty, or a ToggleCard for Success that receives
 * the payload, premium status, currently playing id, loadState and both content callbacks. Each
 * branch sits between context.Q with its own constant and context.p(false).
 */
package app.pagelist

import T.o_2
import media.MoodCategory
import app.mood.MoodDetailUiState
import app.station.RetryButton
import app.station.ScreenPlaceholder
import app.ui.ToggleCard
import app.ui.semantics.PlayerSide
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationFailure
import app.ui.semantics.Success
import kotlin.NoWhenBranchMatchedException

class ContentStateBody(
    val uiState: MoodDetailUiState,
    val onRetry: Af.a_2,
    val loadState: PlayerSide,
    val leadingContent: Af.c_2,
    val trailingContent: Af.c_2,
) : Af.e_2 {

    override fun invoke(context: Any?, flags: Any?): Any {
        context as o_2
        // Drawing is skipped, with context.L() called instead, only when flags masked by 3 equal 2
        // and context.x() returns true; flags 3 masks to 3 and always draws.
        if ((flags as Number).toInt() and 3 != 2 || !context.x()) when (val result = uiState.moodCategory) {
            is StationFailure -> {
                context.Q(1812027193)
                RetryButton(onRetry = onRetry,
                    context = context,
                    modifier = null,
                    stateKey = 0,
                    version = 1
                )
                context.p(false)
            }

            StationEmpty -> {
                context.Q(1812029568)
                ScreenPlaceholder(context = context, modifier = null, stateKey = 0, version = 1)
                context.p(false)
            }

            is Success<*> -> {
                context.Q(338406459)
                ToggleCard(
                    category = result.data as MoodCategory,
                    hasPremium = uiState.hasPremium,
                    selectedCategory = uiState.currentlyPlayingId,
                    playerSide = loadState,
                    success = leadingContent,
                    failure = trailingContent,
                    modifier = null,
                    context = context,
                    version = 64
                )
                context.p(false)
            }

            else -> {
                // Any other category still pairs Q with p before NoWhenBranchMatchedException is
                // thrown.
                context.Q(1812025806)
                context.p(false)
                throw NoWhenBranchMatchedException()
            }
        } else context.L()
        return Unit
    }
}
