/*
 * Wraps one Player.Listener and relays each overridden callback to it with the same arguments,
 * with two exceptions. onAvailableCommandsChanged discards the player's command set and
 * substitutes whatever commandsProvider returns at that moment. onMetadata writes a debug log line
 * first. Both collaborators are fixed at construction and no state is kept between callbacks, so
 * the provider's answer reflects conditions at call time rather than being cached. Callbacks not
 * overridden here fall back to the interface's empty defaults and do not reach the wrapped
 * listener.
 */
package app.skip

import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import app.logging.Log2

/**
 * Passes every callback on to [wrapped], but reports the commands from
 * [commandsProvider] instead of the ones the player announced.
 */
class ForwardingPlayerListener(
    private val wrapped: Player.Listener,
    private val commandsProvider: () -> Player.Commands
) : Player.Listener {
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        wrapped.onMediaItemTransition(mediaItem, reason)
    }

    override fun onPlayWhenReadyChanged(enabled: Boolean, value: Int) {
        wrapped.onPlayWhenReadyChanged(enabled, value)
    }

    override fun onSeekBackIncrementChanged(durationMs: Long) {
        wrapped.onSeekBackIncrementChanged(durationMs)
    }

    override fun onSeekForwardIncrementChanged(durationMs: Long) {
        wrapped.onSeekForwardIncrementChanged(durationMs)
    }

    override fun onRenderedFirstFrame() {
        wrapped.onRenderedFirstFrame()
    }

    /**
     * The incoming set is ignored and commandsProvider is invoked on every call, so a caller can
     * re-announce commands by calling this method with any argument, and wrapped then sees the
     * freshly computed set.
     */
    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        wrapped.onAvailableCommandsChanged(commandsProvider())
    }

    override fun onIsLoadingChanged(enabled: Boolean) {
        wrapped.onIsLoadingChanged(enabled)
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        wrapped.onAudioAttributesChanged(audioAttributes)
    }

    /**
     * Receives null when the error is cleared, which onPlayerError below never reports, so both
     * are forwarded to keep wrapped informed of errors being set and cleared alike.
     */
    override fun onPlayerErrorChanged(playbackError: PlaybackException?) {
        wrapped.onPlayerErrorChanged(playbackError)
    }

    override fun onMaxSeekToPreviousPositionChanged(durationMs: Long) {
        wrapped.onMaxSeekToPreviousPositionChanged(durationMs)
    }

    override fun onPlayerError(error: PlaybackException) {
        wrapped.onPlayerError(error)
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        wrapped.onSurfaceSizeChanged(width, height)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        wrapped.onTimelineChanged(timeline, reason)
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        wrapped.onDeviceInfoChanged(deviceInfo)
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        wrapped.onMediaMetadataChanged(mediaMetadata)
    }

    override fun onIsPlayingChanged(enabled: Boolean) {
        wrapped.onIsPlayingChanged(enabled)
    }

    override fun onPlaybackStateChanged(value: Int) {
        wrapped.onPlaybackStateChanged(value)
    }

    /**
     * The player argument is passed through untouched, so a wrapped listener that reads commands
     * from it inside onEvents gets that player's answer, not the set commandsProvider supplies.
     */
    override fun onEvents(player: Player, newPlayerEvent: Player.Events) {
        wrapped.onEvents(player, newPlayerEvent)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        wrapped.onPlaybackParametersChanged(playbackParameters)
    }

    override fun onShuffleModeEnabledChanged(enabled: Boolean) {
        wrapped.onShuffleModeEnabledChanged(enabled)
    }

    override fun onTracksChanged(tracks: Tracks) {
        wrapped.onTracksChanged(tracks)
    }

    override fun onPlaybackSuppressionReasonChanged(value: Int) {
        wrapped.onPlaybackSuppressionReasonChanged(value)
    }

    /**
     * Volume and the muted flag are forwarded in that order, matching the Media3 callback
     * signature.
     */
    override fun onDeviceVolumeChanged(value: Int, enabled: Boolean) {
        wrapped.onDeviceVolumeChanged(value, enabled)
    }

    override fun onVolumeChanged(volume: Float) {
        wrapped.onVolumeChanged(volume)
    }

    /**
     * Logged before forwarding, so the entry is written even if the wrapped listener then throws.
     */
    override fun onMetadata(metadata: Metadata) {
        Log2.d("onMetadata() ${metadata}")
        wrapped.onMetadata(metadata)
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
        wrapped.onTrackSelectionParametersChanged(parameters)
    }

    override fun onRepeatModeChanged(value: Int) {
        wrapped.onRepeatModeChanged(value)
    }

    override fun onCues(cueGroup: CueGroup) {
        wrapped.onCues(cueGroup)
    }

    override fun onAudioSessionIdChanged(value: Int) {
        wrapped.onAudioSessionIdChanged(value)
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        wrapped.onPositionDiscontinuity(oldPosition, newPosition, reason)
    }

    override fun onSkipSilenceEnabledChanged(enabled: Boolean) {
        wrapped.onSkipSilenceEnabledChanged(enabled)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        wrapped.onVideoSizeChanged(videoSize)
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
        // Playlist-level metadata, separate from the per-item onMediaMetadataChanged above,
        // forwarded unchanged.
        wrapped.onPlaylistMetadataChanged(mediaMetadata)
    }
}
