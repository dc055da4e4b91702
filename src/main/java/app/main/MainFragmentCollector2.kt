/*
 * Collects the player view model's cues into a StateCollector built with 3, the mini player view
 * and the fragment, and suspends until that flow ends or the caller is cancelled.
 */
package app.main

import app.flow.StateCollector
import de.bellarex.app.MainFragment
import de.bellarex.player.view.mini.MiniPlayerView

class MainFragmentCollector2(
    val fragment: MainFragment,
    val miniPlayerView: MiniPlayerView
) {
    suspend fun collect() {
        fragment.playerViewModel.cues.collect(
            StateCollector(
                3,
                miniPlayerView,
                fragment
            )
        )
    }
}
