package app.playback

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.analytics2.PlaybackDetails
import app.core.Session
import app.media.source.AudioSourceType
import kotlinx.coroutines.CoroutineScope

/**
 * What the metadata player (StationMetadataViewModel) knows of the item playing: the live-metadata
 * repository and the scope its socket runs in, where updates go, the current item and its source,
 * and the station details that each socket update is merged with (UiEventCollector kind 8).
 */
class StationMetadataState {
    lateinit var repository: Session
    lateinit var onMetadataUpdate: (MediaMetadata) -> Unit
    lateinit var scope: CoroutineScope
    var currentItem: MediaItem = MediaItem.EMPTY
    var source: AudioSourceType = AudioSourceType.Live
    var stationImage: String? = null

    /** The channel of the item's extras, for tracking. */
    var extrasInfo: PlaybackDetails? = null

    /** The item's share link ("key:shareUrl"). */
    var metadataInfo: String? = null
    var stationName: String? = null
}
