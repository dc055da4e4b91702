package app.player.crossfade

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.player3.PlayerProvider
import kotlinx.coroutines.CoroutineScope

/**
 * The crossfade pair of CastSwitchingPlayer: two local ExoPlayers, primaryPlayer leading and
 * secondaryPlayer taking the next item during a fade, and the scope that the pair's background work
 * (CrossfadeRelease) runs in. player is the leading player.
 *
 * The session's listeners sit on CastSwitchingPlayer's current player only, so an error of either
 * player of the pair goes to onError, which hands it to those listeners.
 */
class AudioPlayerProvider(
    context: Context,
    val scope: CoroutineScope,
    private val onError: (PlaybackException) -> Unit
) : PlayerProvider {
    val primaryPlayer: ExoPlayer = buildPlayer(context)
    val secondaryPlayer: ExoPlayer = buildPlayer(context)

    override fun getPlayer(): Player = primaryPlayer

    /**
     * Both players play music with the same attributes. Neither takes audio focus itself: two
     * players of one pair would take it from each other during a fade.
     */
    private fun buildPlayer(context: Context): ExoPlayer {
        val attributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()
        val player = ExoPlayer.Builder(context)
            .setAudioAttributes(attributes, false)
            .setHandleAudioBecomingNoisy(true)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .build()
        player.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                onError(error)
            }
        })
        return player
    }
}
