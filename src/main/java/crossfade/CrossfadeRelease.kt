package crossfade

import app.player.crossfade.AudioPlayerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Run by CastSwitchingPlayer.release after it has released every provider's player: releases the
 * crossfade pair's secondary player, the one that loop does not reach (the provider's player is
 * the primary). An ExoPlayer is released on its application thread, the main thread, and
 * NonCancellable lets the release finish when the service cancels the scope right after.
 */
class CrossfadeRelease(private val provider: AudioPlayerProvider) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main + NonCancellable) {
            provider.secondaryPlayer.release()
        }
    }
}
