package app.media.ui

import androidx.media3.common.MediaItem
import app.media.source.AudioSourceType
import app.station.AlbumKind
import app.station.ChannelKind
import app.station.LiveKind
import app.station.RadioKind
import app.station.StationKind

/**
 * What the item plays, from its "key:type" extra (metadata first, then the request's extras): an
 * album's song, a live stream, a station's track list (a channel) or a free radio stream. An
 * item without a known type is a live stream, as in MediaUiUtils.getAudioSourceType.
 */
fun MediaItem.stationKind(): StationKind {
    val type = mediaMetadata.extras?.getString("key:type")?.takeIf { it.isNotBlank() }
        ?: requestMetadata.extras?.getString("key:type")
    return when (AudioSourceType.entries.firstOrNull { it.key == type }) {
        AudioSourceType.Album -> AlbumKind
        AudioSourceType.Track -> ChannelKind
        AudioSourceType.Free -> RadioKind
        AudioSourceType.Live, null -> LiveKind
    }
}
