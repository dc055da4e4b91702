package app.player.actions

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup

/**
 * The semantics of the timeline banner's hosted view: kind 8 makes it one traversal group, so a
 * screen reader reads the slider and its two time texts together.
 */
class TimelineSemantics(private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            8 -> receiver.isTraversalGroup = true
        }
    }
}
