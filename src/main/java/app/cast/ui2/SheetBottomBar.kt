/*
 * Composes one constrained child inside an outer ConstraintLayout scope: metadata content when
 * billing is enabled, otherwise the extended-function panel. Both branches attach to the same
 * constraintRef. The scope is reset before composing, and its helpers hash is compared afterwards,
 * so onDismissRequest runs when this pass changed the helpers.
 */
package app.cast.ui2

import analytics.AnalyticsEventBase
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import extended.ExtendedFunctionActions
import app.cast.ui.ExtendedFunctionUiState
import app.billing.mapping.ExtendedMetadataState
import metadataview.MetadataContent
import panels.ExtendedFunctionPanel
import queue.QueueState
import app.ui.semantics.PlayerSide

class SheetBottomBar(
    val measureScope: ConstraintLayoutScope,
    val onDismissRequest: () -> Unit,
    val billing: ExtendedMetadataState,
    val constraintRef: ConstrainedLayoutReference,
    val navigator: () -> Unit,
    val bannerState: AnalyticsEventBase,
    val uiState: ExtendedFunctionUiState,
    val onAction: ExtendedFunctionActions,
    val queueState: QueueState,
) {

    @Composable
    operator fun invoke() {
        // The hash is captured before reset so that any helper change made during this composition
        // shows up in the final comparison.
        val c = measureScope.helpersHashCode
        // Clears helper state left over from the previous composition, so helpers created below
        // are not added a second time.
        measureScope.reset()

        if (billing.enabled) {
            val modifier = with(measureScope) {
                Modifier
                    .padding(PlayerSide.MEDIUM.size)
                    .fillMaxWidth(1f)
                    .constrainAs(constraintRef, ConstraintBlocks.enabledLayout)
            }
            // The navigator callback and the analytics banner state are handed straight to
            // MetadataContent; this branch needs no remembered callback.
            MetadataContent(modifier, billing.content, navigator, bannerState)
        } else {
            val modifier = with(measureScope) {
                Modifier.constrainAs(constraintRef, ConstraintBlocks.disabledLayout)
            }
            // Keyed on onAction, so the same callback object survives recompositions and is only
            // rebuilt when onAction changes.
            val onClick = remember(onAction) { ExtendedFunctionCallback(onAction, 1) }
            ExtendedFunctionPanel(modifier, uiState, onClick, PlayerSide.MEDIUM.size, queueState)
        }

        // Helpers changed during this pass, so the layout has to be measured again
        if (measureScope.helpersHashCode != c) onDismissRequest()
    }
}
