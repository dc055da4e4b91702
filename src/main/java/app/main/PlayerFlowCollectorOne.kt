package app.main

import de.bellarex.app.MainFragment
import de.bellarex.player.view.mini.MiniPlayerView

class PlayerFlowCollectorOne(
    private val fragment: MainFragment,
    private val view: MiniPlayerView
) {

    /**
     * Suspends while collecting; every playbackStateRef value is handed to a MiniPlayerBinder for
     * view, built with argument 1.
     */
    suspend fun invoke() {
        fragment.playerViewModel.playbackStateRef.collect(MiniPlayerBinder(view, 1))
    }
}
