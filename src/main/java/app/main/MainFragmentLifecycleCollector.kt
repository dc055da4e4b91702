package app.main

import de.bellarex.app.MainFragment
import de.bellarex.player.view.mini.MiniPlayerView

class MainFragmentLifecycleCollector(
    val fragment: MainFragment,
    val miniPlayerView: MiniPlayerView
) {
    suspend fun collect() {
        // Passes the view lifecycle owner, not the fragment, with RESUMED as the state for
        // FragmentMiniPlayerJob.
        androidx.lifecycle.V_2.k(
            fragment.viewLifecycleOwner as a2.k0_2,
            androidx.lifecycle.n_2.RESUMED,
            FragmentMiniPlayerJob(fragment, miniPlayerView, null)
        )
    }
}
