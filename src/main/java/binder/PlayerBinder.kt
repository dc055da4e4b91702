package binder

import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import app.player3.MediaPlaylistController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Binds the maxi player's controls to the current player: it keeps the playing item's [title] and
 * carries out play/pause ([M]) and speed ([k]) on the bound controller. Without a bound player the
 * commands do nothing. [scope] is the owning view model's scope.
 */
class PlayerBinder(val scope: CoroutineScope) : Player.Listener {
    private var player: MediaPlaylistController? = null

    private val titleState = MutableStateFlow("")
    val title: StateFlow<String> = titleState

    /** Leaves the previous player and follows [player]'s metadata from now on. */
    fun bind(player: MediaPlaylistController) {
        this.player?.controller?.removeListener(this)
        this.player = player
        titleState.value = player.controller.mediaMetadata.title?.toString().orEmpty()
        player.controller.addListener(this)
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        titleState.value = mediaMetadata.title?.toString().orEmpty()
    }

    /** Plays (true) or pauses (false). */
    fun M(playWhenReady: Boolean) {
        player?.controller?.playWhenReady = playWhenReady
    }

    /** Sets the playback speed; with [playbackPitch] the pitch follows the speed, else it stays. */
    fun k(playbackSpeed: Float, playbackPitch: Boolean) {
        player?.controller?.playbackParameters =
            PlaybackParameters(playbackSpeed, if (playbackPitch) playbackSpeed else 1f)
    }
}
