package app.main

import de.bellarex.app.MainFragment
import de.bellarex.player.view.mini.MiniPlayerView

class PlayerFlowCollectorTwo(
    private val fragment: MainFragment,
    private val view: MiniPlayerView
) {

    /**
     * Suspends while collecting; every currentPosition value is handed to a MiniPlayerBinder for
     * view, built with argument 2.
     */
    suspend fun invoke() {
        fragment.playerViewModel.currentPosition.collect(MiniPlayerBinder(view, 2))
    }
}
