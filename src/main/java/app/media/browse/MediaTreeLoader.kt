/*
 * Turns browse items into playable media items. Items flagged as tree items first get the stream
 * URL from their extras as the request URI and keep only their type in the metadata extras. The
 * first item's source type then picks one path: Live and Free items get user-tagged stream URIs,
 * ad URLs chosen by subscription and an AAC mime type; Album items go to ItemTreeLoader on the IO
 * dispatcher; a Track item yields a pair of preset items. A null result falls back to the input
 * list.
 */
package app.media.browse

import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import app.ads.AdUrlBuilder
import app.flow.continuations.PlayerHolder
import app.media.ui.MediaUiUtils
import app.settings.UserSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import media.MediaItemFactory
import media.newMediaItem
import app.media.source.AudioSourceType
import app.session.Session

class MediaTreeLoader(
    val session: Session,
    private val playbackSource: PlayerHolder,
    private val adManager: AdUrlBuilder,
    private val userStore: UserSettings
) {

    // ---------------------- загрузка дочерних элементов ----------------------

    suspend fun loadItems(items: List<MediaItem>): List<MediaItem> {
        if (items.isEmpty()) return items

        val internalItems = ArrayList<MediaItem>()
        for (item in items) {
            // Missing extras or a missing flag give null, which is not true, so such items pass
            // through unchanged.
            if (item.requestMetadata.extras?.getBoolean("key:isTreeItem") == true) {
                val listState = item.buildUpon()
                val bundleBuilder = item.mediaMetadata.buildUpon()
                // The new Bundle replaces all metadata extras, keeping only the type value.
                bundleBuilder.setExtras(Bundle().apply {
                    putString("key:type", item.requestMetadata.extras?.getString("key:type"))
                })
                listState.setMediaMetadata(bundleBuilder.build())
                val holder = item.requestMetadata.buildUpon()
                    .setMediaUri(item.requestMetadata.extras?.getString("key:streamUrl")?.toUri())
                listState.setRequestMetadata(holder.build())
                val newItem = listState.build()
                internalItems.add(newItem)
            } else {
                internalItems.add(item)
            }
        }

        val sample = internalItems.firstOrNull() ?: return items
        val type = MediaUiUtils.getAudioSourceType(sample)

        // Only the first item's type is checked, and every item goes down that branch whatever its
        // own type.
        return when (type) {
            AudioSourceType.Live, AudioSourceType.Free -> resolveStreams(type, internalItems)
            AudioSourceType.Album -> withContext(Dispatchers.IO) { loadTreeItems(internalItems) }
            // Uses only the first item, and an empty list here is not null, so it is returned
            // instead of the input.
            AudioSourceType.Track -> loadStationItems(sample)
        } ?: items
    }

    private suspend fun loadTreeItems(
        items: List<MediaItem>
    ): List<MediaItem>? {
        return coroutineScope { ItemTreeLoader(ArrayList(items), this@MediaTreeLoader).run(this) }
    }

    suspend fun loadStationItems(item: MediaItem): List<MediaItem> {
        val id = item.mediaId.toInt()
        // Needs at least two tracks and keeps the first two: five tracks give two presets, while
        // one track gives an empty result.
        val presets = session.getTracks(id, null).getOrDefault(emptyList())
            .takeIf { it.size > 1 }?.subList(0, 2) ?: return emptyList()
        val result = ArrayList<MediaItem>()
        for (preset in presets) {
            val url = session.getSongUrl(preset.id).getOrNull()
            if (url != null) {
                MediaItemFactory.newMediaItem(
                    preset, item, url.url, item.mediaId.toInt(),
                    item.requestMetadata.extras?.getString("key:stationImage")
                )?.let { result.add(it) }
            }
        }
        // All or nothing: if either preset lacks a URL or an item, the caller gets an empty list.
        return if (result.size == 2) result else emptyList()
    }

    suspend fun resolveStreams(
        type: AudioSourceType,
        items: ArrayList<MediaItem>
    ): List<MediaItem> {
        val resolved = ArrayList<MediaItem>()
        for (item in items) {
            val url = item.requestMetadata.mediaUri
            var streamUri: Uri? = if (url != null) {
                val userId = userStore.getOrCreateUserId()
                // Appends the user id as a metaid query parameter and keeps any existing query.
                url.buildUpon().appendQueryParameter("metaid", userId).build()
            } else {
                null
            }

            // The subscription is read again for each item.
            val sub = playbackSource.subscriptionFlow.first()
            // Second subscription type never gets an ad stream, the third one only skips it for Free streams
            val needsAdStream = when (sub.type.ordinal) {
                // The branch follows the enum's ordinal, so reordering the subscription types
                // changes which ones get ads.
                0 -> true
                1 -> false
                2 -> type != AudioSourceType.Free
                else -> throw NoWhenBranchMatchedException()
            }
            // An item without a stream URL gets no ad URL (it would be built from "null").
            if (needsAdStream && streamUri != null) {
                streamUri = adManager.fetchAdUrl(streamUri.toString())
            }

            val builder = item.buildUpon()
            builder.setUri(streamUri)
            builder.setMimeType(MimeTypes.AUDIO_AAC)
            val metaBuilder = item.mediaMetadata.buildUpon()
            // The request extras are copied into the metadata extras, replacing whatever metadata
            // extras the item had.
            metaBuilder.setExtras(item.requestMetadata.extras)
            builder.setMediaMetadata(metaBuilder.build())
            resolved.add(builder.build())
        }
        return resolved
    }
}
