package app.media.browse

import androidx.media3.common.MediaItem
import app.mapping.MediaItemMapper
import app.model.Track

internal class MediaItemLoader(
    private val state: MediaTreeLoader,
    private val track: Track,
    private val item: MediaItem,
) {
    suspend fun run(): MediaItem?{
        // A failed details lookup yields null, which callers filter out.
        return state.session.getTrackDetails(track.id).getOrNull()?.let {
            MediaItemMapper.toMediaItem(
                track,
                item,
                it.url,
                item.mediaId.toInt(),
                item.mediaMetadata.artworkUri.toString(),
            )
        }
    }
}
