package app.media

import app.media.source.AudioSourceType

/**
 * What MediaPlaylistController.setPlaylist loads: one track, a track list started at an index, or
 * a plain track list.
 */
sealed interface PlaybackRequest

/** One track, played as [origin] says (its "key:type"). */
data class SingleTrackRequest(@JvmField val track: AudioItem, @JvmField val origin: AudioSourceType) : PlaybackRequest

/** A track list whose item [startIndex] plays first. */
data class IndexedTracksRequest(@JvmField val tracks: List<AudioItem>, @JvmField val startIndex: Int) : PlaybackRequest

/** A track list played from its start. */
data class TrackListRequest(@JvmField val tracks: List<AudioItem>) : PlaybackRequest
