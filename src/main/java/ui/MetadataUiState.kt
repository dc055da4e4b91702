package ui

import androidx.media3.common.MediaMetadata

/**
 * What the mini player shows of the current item: its title, its artist (or station) line and its
 * artwork. The empty state (no item) has empty texts and no artwork.
 */
data class MetadataUiState(
    val title: String = "",
    val artist: String = "",
    val artworkUrl: String? = null,
)

/** The item's title and artist (the display title and subtitle where those are missing). */
fun MediaMetadata.toMetadataUiState(): MetadataUiState = MetadataUiState(
    title = (title ?: displayTitle)?.toString().orEmpty(),
    artist = (artist ?: subtitle ?: station)?.toString().orEmpty(),
    artworkUrl = artworkUri?.toString(),
)
