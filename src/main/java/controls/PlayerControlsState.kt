package controls

import playback.PlaybackState
import station.StationInfo
import track.TrackInfo

/**
 * What the maxi player's controls show: the station and the track that play, whether the player
 * is connecting, whether the item is a stream, the playback state and the layout.
 */
data class PlayerControlsState(
    val station: StationInfo,
    val track: TrackInfo,
    val isConnecting: Boolean,
    val isStreamSource: Boolean,
    val playbackState: PlaybackState,
    val mode: PlayerControlsMode,
) {
    /** True while the player plays (not paused, buffering or stopped). */
    val isPlaying: Boolean
        get() = playbackState == PlaybackState.PLAYING
}
