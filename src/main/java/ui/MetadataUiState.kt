package ui

import androidx.media3.common.MediaMetadata
import app.media.MediaType
import app.media.source.AudioSourceType

/**
 * What the mini player shows of the current item: its title, its artist (or station) line, its
 * artwork and its type. The empty state (no item) has empty texts and no artwork.
 */
data class MetadataUiState(
    val title: String = "",
    val artist: String = "",
    val artworkUrl: String? = null,
    val type: MediaType = MediaType.Live,
)

/**
 * The item's title and artist (the display title and subtitle where those are missing); its
 * "key:type" extra gives the type: a live or free stream is Live or Channel, a song (of a station's
 * list or of an album) an Episode; an item without a known type is a live stream.
 */
fun MediaMetadata.toMetadataUiState(): MetadataUiState = MetadataUiState(
    title = (title ?: displayTitle)?.toString().orEmpty(),
    artist = (artist ?: subtitle ?: station)?.toString().orEmpty(),
    artworkUrl = artworkUri?.toString(),
    type = when (AudioSourceType.entries.firstOrNull { it.key == extras?.getString("key:type") }) {
        AudioSourceType.Free -> MediaType.Channel
        AudioSourceType.Track, AudioSourceType.Album -> MediaType.Episode
        AudioSourceType.Live, null -> MediaType.Live
    },
)
