package app.media.items

import androidx.media3.common.MediaItem

/**
 * The id of the song that this item plays: the "key:itemId" extra of a song item ("key:type"
 * "type:track"); null for stations and items without one.
 */
fun MediaItem.songId(): Int? {
    val extras = mediaMetadata.extras ?: return null
    if (extras.getString("key:type") != "type:track" || !extras.containsKey("key:itemId")) return null
    return extras.getInt("key:itemId")
}
