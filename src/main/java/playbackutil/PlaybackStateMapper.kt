package playbackutil

import androidx.media3.common.Player
import playback.PlaybackState

object PlaybackStateMapper {
    /** A ready player is PLAYING or PAUSED by [isPlaying]; the other media3 states map one to one. */
    @JvmStatic
    fun fromPlaybackState(playbackState: Int, isPlaying: Boolean): PlaybackState = when (playbackState) {
        Player.STATE_BUFFERING -> PlaybackState.BUFFERING
        Player.STATE_READY -> if (isPlaying) PlaybackState.PLAYING else PlaybackState.PAUSED
        Player.STATE_ENDED -> PlaybackState.ENDED
        else -> PlaybackState.IDLE
    }

    /** Only PLAYING and PAUSED change with the playing flag; the other states are kept. */
    @JvmStatic
    fun withIsPlaying(state: PlaybackState, isPlaying: Boolean): PlaybackState = when (state) {
        PlaybackState.PLAYING, PlaybackState.PAUSED -> if (isPlaying) PlaybackState.PLAYING else PlaybackState.PAUSED
        else -> state
    }
}
