/*
 * Sits between the wrapped player and each listener registered through
 * ListenerForwardingPlayer.addListener, which creates one instance per listener and registers that
 * instance with super. Each playback, track, device, video, cue and event callback takes the same
 * path through an override that calls the delegate once. Media-metadata changes take a separate
 * path: MetadataListener passes them to updateMediaMetadata, which stores them in MetadataHolder
 * and calls the original listeners directly. The wrapper keeps no state besides the delegate, so
 * removeListener can find it again only through the listeners map key.
 */
package app.media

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
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup

/**
 * Wraps one registered listener and passes each callback to it unchanged, with the same arguments,
 * except onMediaMetadataChanged, which is dropped.
 */
class ForwardingListener(
    private val delegate: Player.Listener
) : Player.Listener {

    /**
     * Timeline and reason pass through as received; the wrapper never inspects or filters them.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        delegate.onTimelineChanged(timeline, reason)
    }

    /**
     * A null mediaItem is forwarded as null, unchanged.
     */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        delegate.onMediaItemTransition(mediaItem, reason)
    }

    override fun onTracksChanged(tracks: Tracks) {
        delegate.onTracksChanged(tracks)
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
        delegate.onPlaylistMetadataChanged(mediaMetadata)
    }

    /**
     * The value passes straight through; loading state is not cached here.
     */
    override fun onIsLoadingChanged(value: Boolean) {
        delegate.onIsLoadingChanged(value)
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        delegate.onAvailableCommandsChanged(availableCommands)
    }

    /**
     * This single-argument overload and the three-argument one below are forwarded separately, so
     * a delegate receives whichever one the wrapped player calls.
     */
    override fun onPositionDiscontinuity(value: Int) {
        delegate.onPositionDiscontinuity(value)
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
        delegate.onTrackSelectionParametersChanged(parameters)
    }

    override fun onPlaybackStateChanged(value: Int) {
        delegate.onPlaybackStateChanged(value)
    }

    override fun onPlayWhenReadyChanged(flag: Boolean, value: Int) {
        delegate.onPlayWhenReadyChanged(flag, value)
    }

    override fun onPlaybackSuppressionReasonChanged(value: Int) {
        delegate.onPlaybackSuppressionReasonChanged(value)
    }

    /**
     * Forwarded alongside onPlaybackStateChanged and onPlayWhenReadyChanged; a delegate overriding
     * both kinds gets each call the wrapped player makes.
     */
    override fun onPlayerStateChanged(flag: Boolean, value: Int) {
        delegate.onPlayerStateChanged(flag, value)
    }

    override fun onIsPlayingChanged(value: Boolean) {
        delegate.onIsPlayingChanged(value)
    }

    override fun onRepeatModeChanged(value: Int) {
        delegate.onRepeatModeChanged(value)
    }

    override fun onShuffleModeEnabledChanged(value: Boolean) {
        delegate.onShuffleModeEnabledChanged(value)
    }

    override fun onPlayerError(error: PlaybackException) {
        delegate.onPlayerError(error)
    }

    /**
     * A null error is passed through as received.
     */
    override fun onPlayerErrorChanged(error: PlaybackException?) {
        delegate.onPlayerErrorChanged(error)
    }

    /**
     * Both PositionInfo values reach the delegate unchanged, together with the reason code.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        delegate.onPositionDiscontinuity(oldPosition, newPosition, reason)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        delegate.onPlaybackParametersChanged(playbackParameters)
    }

    override fun onSeekBackIncrementChanged(value: Long) {
        delegate.onSeekBackIncrementChanged(value)
    }

    override fun onSeekForwardIncrementChanged(value: Long) {
        delegate.onSeekForwardIncrementChanged(value)
    }

    override fun onMaxSeekToPreviousPositionChanged(value: Long) {
        delegate.onMaxSeekToPreviousPositionChanged(value)
    }

    override fun onAudioSessionIdChanged(value: Int) {
        delegate.onAudioSessionIdChanged(value)
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        delegate.onAudioAttributesChanged(audioAttributes)
    }

    override fun onVolumeChanged(volume: Float) {
        delegate.onVolumeChanged(volume)
    }

    override fun onSkipSilenceEnabledChanged(value: Boolean) {
        delegate.onSkipSilenceEnabledChanged(value)
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        delegate.onDeviceInfoChanged(deviceInfo)
    }

    override fun onDeviceVolumeChanged(value: Int, flag: Boolean) {
        delegate.onDeviceVolumeChanged(value, flag)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        delegate.onVideoSizeChanged(videoSize)
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        delegate.onSurfaceSizeChanged(width, height)
    }

    override fun onRenderedFirstFrame() {
        delegate.onRenderedFirstFrame()
    }

    /**
     * The list overload and the CueGroup overload that follows are each forwarded, so either
     * override on the delegate receives calls.
     */
    override fun onCues(cues: List<Cue>) {
        delegate.onCues(cues)
    }

    override fun onCues(cueGroup: CueGroup) {
        delegate.onCues(cueGroup)
    }

    /**
     * Unlike onMediaMetadataChanged below, timed Metadata reaches the delegate straight from the
     * wrapped player.
     */
    override fun onMetadata(metadata: Metadata) {
        delegate.onMetadata(metadata)
    }

    /**
     * Kept alongside onIsLoadingChanged so a delegate overriding either one still receives loading
     * changes.
     */
    override fun onLoadingChanged(value: Boolean) {
        delegate.onLoadingChanged(value)
    }

    /**
     * The player argument and the Events set pass through as received, so the set can still flag a
     * media-metadata change whose own callback this class drops.
     */
    override fun onEvents(player: Player, events: Player.Events) {
        delegate.onEvents(player, events)
    }

    /**
     * Dropping onMediaMetadataChanged means such a call from the wrapped player never reaches the delegate. Only
     * updateMediaMetadata delivers it, so each listener receives it once and always with the
     * MetadataHolder value. Forwarding it here as well would give listeners a second call carrying
     * the wrapped player's value.
     */
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        // Not forwarded: ListenerForwardingPlayer delivers these to the original listener itself.
    }
}
