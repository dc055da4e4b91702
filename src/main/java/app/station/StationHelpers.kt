package app.station

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.media.AudioItem
import app.media.source.AudioSourceType

/**
 * The media item that MediaPlaylistController hands to the controller for [track]: media id is
 * the plain track id (MediaSessionController.createRequest reads it back as an Int), the stream
 * URL is its URI, and the extras carry [type] as "key:type" plus the station keys that the
 * player, the session service and the metadata listeners read.
 */
fun buildMediaItem(track: AudioItem, type: AudioSourceType): MediaItem {
    val extras = Bundle().apply {
        putString("key:type", type.key)
        putBoolean("key:itemCanCrossfade", false)
        putInt("key:itemId", track.id)
        putInt("key:stationId", track.id)
        putString("key:metaUrl", track.metaUrl)
        putString("key:stationImage", track.imageUrl)
        putString("key:channelName", track.title)
        putString("key:channelId", track.id.toString())
        putString("key:stationName", track.title)
        putString("key:categoryId", track.categoryId.toString())
        putString("key:shareUrl", track.shareLink)
    }
    val uri = track.url?.let { Uri.parse(it) }
    val requestMetadata = MediaItem.RequestMetadata.Builder()
        .setMediaUri(uri)
        .setExtras(extras)
        .build()
    val metadata = MediaMetadata.Builder()
        .setTitle(track.title)
        .setArtworkUri(track.imageUrl?.let { Uri.parse(it) })
        .setExtras(extras)
        .build()
    return MediaItem.Builder()
        .setMediaId(track.id.toString())
        .setUri(uri)
        .setRequestMetadata(requestMetadata)
        .setMediaMetadata(metadata)
        .build()
}
