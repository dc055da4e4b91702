package media

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.model2.PresetItem
import app.model2.StationSong

/**
 * The station that an on-demand item belongs to: its "key:stationId" extra, else its media id
 * (a "tree:" prefix, as browse items carry it, is skipped). Track items and the hourly news item
 * take the station id as their media id.
 */
fun MediaItemFactory.positionOf(item: MediaItem): Int {
    val extras = item.mediaMetadata.extras
    if (extras != null && extras.containsKey("key:stationId")) return extras.getInt("key:stationId")
    return item.mediaId.removePrefix("tree:").toInt()
}

/** The station history entry that the item plays ("key:historyId"); null when it has none. */
fun MediaItemFactory.historyIdOf(item: MediaItem): String? =
    item.mediaMetadata.extras?.getString("key:historyId")

/**
 * The playable item of song [preset] of station [stationItem], streamed from [url]. Its media id is
 * [stationId]; the extras start from the station item's (name, category, share link, metadata URL,
 * its type: an album's song stays "type:album", else "type:track") and add the song's: its id,
 * history entry, crossfade values and performers. The
 * song's image is the artwork, else [stationImage]. PresetItem's getters follow the songs' field
 * pairing (getCategory is the image, getIconName the album, getSubtitle the composer, getLabel the
 * soloists, getColor the interprets, getKey the ensemble, getDurationMillis the fade-out,
 * getUpdatedAtMillis the mix time).
 */
fun MediaItemFactory.newMediaItem(
    preset: PresetItem,
    stationItem: MediaItem,
    url: String,
    stationId: Int,
    stationImage: String?,
): MediaItem {
    val extras = Bundle(stationItem.mediaMetadata.extras ?: stationItem.requestMetadata.extras ?: Bundle()).apply {
        putString("key:type", getString("key:type") ?: "type:track")
        putInt("key:itemId", preset.id)
        putInt("key:stationId", stationId)
        putString("key:historyId", (preset as? StationSong)?.historyId)
        putString("key:stationImage", stationImage)
        putLong("key:fadeOut", preset.durationMillis)
        putLong("key:mix", preset.updatedAtMillis)
        putBoolean("key:itemCanCrossfade", preset.updatedAtMillis > 0L)
        putString("key:ensemble", preset.key)
        putString("key:solists", preset.label)
        putString("key:interprets", preset.color)
    }
    val artwork = preset.category?.takeIf { it.isNotBlank() } ?: stationImage
    return MediaItem.Builder()
        .setMediaId(stationId.toString())
        .setUri(url)
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(preset.title)
                .setArtist(preset.subtitle)
                .setComposer(preset.subtitle)
                .setAlbumTitle(preset.iconName)
                .setArtworkUri(artwork?.let { Uri.parse(it) })
                .setExtras(extras)
                .build(),
        )
        .build()
}
