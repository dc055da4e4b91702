/*
 * Collects the player view model's stateOutput into the given mini player through MiniPlayerBinder
 * branch 0, so each emission is bound as metadata: title, artist, artwork and media type.
 */
package app.main

import de.bellarex.app.MainFragment
import de.bellarex.player.view.mini.MiniPlayerView
import kotlinx.coroutines.CoroutineScope

class MiniPlayerStateJob(
    private val fragment: MainFragment,
    private val miniPlayer: MiniPlayerView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope): Unit = fragment.playerViewModel.stateOutput.collect(MiniPlayerBinder(miniPlayer, 0))
}
