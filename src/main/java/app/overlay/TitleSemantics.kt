package app.overlay

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.paneTitle

/**
 * The semantics of an overlay's column: kind 3 names the pane with the overlay's [title], so a
 * screen reader announces the overlay when it opens.
 */
class TitleSemantics(private val title: String, private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            3 -> receiver.paneTitle = title
        }
    }
}
