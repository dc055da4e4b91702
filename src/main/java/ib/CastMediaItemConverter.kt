/*
 * Converts between the player's media items and Cast queue items, in both directions. The media id
 * goes out in the custom data under one key and comes back from there. The URL travels as the
 * content id and the content URL. Title, artist and the artwork URI go as Cast metadata, and only
 * the first image is read back.
 */
package ib

import android.net.Uri
import androidx.media3.cast.MediaItemConverter
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage
import org.json.JSONObject
import com.google.android.gms.cast.MediaMetadata as CastMediaMetadata

/**
 * Turns the app's media items into Cast queue items and back: the stream URL is the content, the
 * title and station image go along as metadata, and the media id rides in the custom data.
 */
class CastMediaItemConverter : MediaItemConverter {

    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        // The local configuration's URI wins; with neither URI set, the URL becomes an empty
        // string.
        val uri = mediaItem.localConfiguration?.uri ?: mediaItem.requestMetadata.mediaUri
        val url = uri?.toString().orEmpty()
        val metadata = CastMediaMetadata(CastMediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
        mediaItem.mediaMetadata.title?.let { metadata.putString(CastMediaMetadata.KEY_TITLE, it.toString()) }
        mediaItem.mediaMetadata.artist?.let { metadata.putString(CastMediaMetadata.KEY_ARTIST, it.toString()) }
        mediaItem.mediaMetadata.artworkUri?.let { metadata.addImage(WebImage(it)) }
        // The URL is also the content id that Cast sees. Without a MIME type the content type is
        // audio/mpeg, and every item is sent as a live stream.
        val info = MediaInfo.Builder(url)
            .setContentUrl(url)
            .setContentType(mediaItem.localConfiguration?.mimeType ?: "audio/mpeg")
            .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
            .setMetadata(metadata)
            .setCustomData(JSONObject().put(KEY_MEDIA_ID, mediaItem.mediaId))
            .build()
        return MediaQueueItem.Builder(info).build()
    }

    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        val info = mediaQueueItem.media
        val castMetadata = info?.metadata
        val metadata = MediaMetadata.Builder()
            .setTitle(castMetadata?.getString(CastMediaMetadata.KEY_TITLE))
            .setArtist(castMetadata?.getString(CastMediaMetadata.KEY_ARTIST))
            .setArtworkUri(castMetadata?.images?.firstOrNull()?.url)
            .build()
        // The content URL is preferred, with the content id as a fallback.
        val url = info?.contentUrl ?: info?.contentId
        // Without custom data, or with a missing or empty media id, the URL becomes the media id.
        return MediaItem.Builder()
            .setMediaId(info?.customData?.optString(KEY_MEDIA_ID).takeUnless { it.isNullOrEmpty() } ?: url.orEmpty())
            .setUri(url?.let { Uri.parse(it) })
            .setMediaMetadata(metadata)
            .build()
    }

    /**
     * Shared by both directions, so the id written out is found again on the way back.
     */
    private companion object {
        const val KEY_MEDIA_ID = "mediaId"
    }
}
