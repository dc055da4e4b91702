package app.main

import de.bellarex.app.MainFragment
import de.bellarex.player.view.mini.MiniPlayerView

class PlayerFlowCollectorOne(
    private val fragment: MainFragment,
    private val view: MiniPlayerView
) {

    /**
     * Suspends while collecting; every miniPlayerState value is handed to a MiniPlayerBinder for
     * view, built with argument 1.
     */
    suspend fun invoke() {
        fragment.playerViewModel.miniPlayerState.collect(MiniPlayerBinder(view, 1))
    }
}
