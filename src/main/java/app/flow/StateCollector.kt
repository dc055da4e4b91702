package app.flow

import app.player2.VisibleState
import de.bellarex.player.view.mini.MiniPlayerView
import kotlinx.coroutines.flow.FlowCollector

/**
 * A screen's collector of one of its state flows, bound to the [view] it updates and the [owner]
 * that holds it; [kind] picks the job. Kind 3: the mini player's badge event (PlayerViewModel.cues,
 * an app.player2.ActionEvent) - a VisibleState (free or live content offered to a listener without
 * a subscription) shows the mini player highlighted (MiniPlayerView.bannerVisible), any other event
 * shows it plain.
 */
class StateCollector(private val kind: Int, private val view: Any?, private val owner: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            3 -> (view as MiniPlayerView).bannerVisible = value is VisibleState
        }
    }
}
