package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.app.MainFragment
import de.bellarex.player.view.mini.MiniPlayerView
import kotlinx.coroutines.launch

class MainFragmentLifecycleCollector(
    val fragment: MainFragment,
    val miniPlayerView: MiniPlayerView
) {
    suspend fun collect() {
        // Passes the view lifecycle owner, not the fragment, with RESUMED as the state.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Jobs are started in this order. All but MainFragmentPlayerJob also receive the
            // player view.
            launch(block = MiniPlayerStateJob(fragment, miniPlayerView))
            launch(block = MainFragmentPlayerJob(fragment))
            launch { PlayerFlowCollectorOne(fragment, miniPlayerView).invoke() }
            launch { PlayerFlowCollectorTwo(fragment, miniPlayerView).invoke() }
            launch { MainFragmentCollector2(fragment, miniPlayerView).collect() }
        }
    }
}
