/*
 * Builds an in-memory browse hierarchy of media items: a root that holds an optional pinned
 * section, an "all" folder of sections with their stations, and a moods folder of moods with their
 * stations. populateTree copies the loader's sections, moods and station maps under a lock. It
 * wraps each MediaItem in a TreeNode and links children to parents by id string. Station items
 * come from buildStationNode, whose item type depends on folderId, so pinned stations must be
 * recorded there before any station node is built. Folder nodes share the browsable, non-playable
 * metadata from buildLabelSpec.
 */
package app.media.browse

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import de.bellarex.app.R
import media.AudioItem
import media.AudioType
import media.BaseSection
import media.MoodData
import media.OnDemandSource
import media.StreamInfo
import app.media.source.AudioSourceType
import java.util.ArrayList
import java.util.LinkedHashMap

internal class BrowseTree(
    val context: Context,
    val dataSource: DataLoader
) {
    /**
     * Every node keyed by media id: the bracketed ids for root, all and moods, section ids, mood
     * slugs and station ids. A station listed under several parents keeps only the node built
     * last, while each parent still lists it as a child.
     */
    val nodesById = LinkedHashMap<String, TreeNode>()
    /**
     * Holds section and mood stations keyed by lowercased title, so equal titles overwrite and the
     * last one wins. Pinned stations are not added here or to nodesByNumericId.
     */
    val nodesByLowerName = LinkedHashMap<String, TreeNode>()
    val nodesByNumericId = LinkedHashMap<String, TreeNode>()
    /**
     * Ids of the pinned section's stations. buildStationNode marks these as Free, even when the
     * same station appears again under a section or mood.
     */
    val folderId = ArrayList<Int>()
    val allNode: MediaItem
    val moodNode: MediaItem

    init {
        allNode = MediaItem.Builder()
            .setMediaId("[allID]")
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(context.getString(R.string.auto_my_stations))
                    .setMediaType(20)
                    .setIsPlayable(false)
                    .setIsBrowsable(true)
                    .build()
            )
            .build()
        moodNode = MediaItem.Builder()
            .setMediaId("[moodID]")
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(context.getString(R.string.auto_moods_styles))
                    .setMediaType(20)
                    .setIsPlayable(false)
                    .setIsBrowsable(true)
                    .build()
            )
            .build()
    }

    fun populateTree() {
        // The instance lock is held while the maps are filled, and the loader's collections are
        // copied first so the loops walk fixed snapshots.
        synchronized(this) {
            val source = dataSource
            val pinned = source.pinnedSection?.let { Pair(it.first, it.second) }
            val sectionStations = source.stationsBySection.toMap()
            val sections = dataSource.sections.toList()
            val moods = dataSource.moods.toList()
            val moodStations = dataSource.stationsByMood.toMap()
            // The root goes in first because the pinned section and both fixed folders attach to
            // it with a ?. call, which would silently skip a missing parent.
            nodesById["[rootID]"] = TreeNode(this, rootLazy.value)
            if (pinned != null) {
                val y0 = pinned.first
                nodesById[y0.id.toString()] = TreeNode(this, buildCategoryNode(y0))
                nodesById["[rootID]"]?.addChild(y0.id.toString())
                for (s in pinned.second.toList()) {
                    // The id is recorded before buildStationNode runs on the next line, so its
                    // folderId check already sees this station.
                    folderId.add(s.id)
                    nodesById[s.id.toString()] = TreeNode(this, buildStationNode(s))
                    nodesById[y0.id.toString()]?.addChild(s.id.toString())
                }
            }
            nodesById["[allID]"] = TreeNode(this, allNode)
            nodesById["[rootID]"]?.addChild("[allID]")
            for (s2 in sections) {
                nodesById[s2.id.toString()] = TreeNode(this, buildCategoryNode(s2))
                nodesById["[allID]"]?.addChild(s2.id.toString())
            }
            // Each map key is a section id string. If no section with that id was added above, its
            // stations are still indexed but get no parent.
            for (entry in sectionStations.entries) {
                for (s3 in entry.value.toList()) {
                    val s4 = s3.id.toString()
                    val stationNode = TreeNode(this, buildStationNode(s3))
                    nodesByLowerName[s3.title.lowercase()] = stationNode
                    nodesByNumericId[s3.id.toString()] = stationNode
                    nodesById[s4] = stationNode
                    nodesById[entry.key]?.addChild(s3.id.toString())
                }
            }
            nodesById["[moodID]"] = TreeNode(this, moodNode)
            nodesById["[rootID]"]?.addChild("[moodID]")
            for (moodData in moods) {
                nodesById[moodData.slug] = TreeNode(this, buildMoodNode(moodData))
                nodesById["[moodID]"]?.addChild(moodData.slug)
                // A mood slug with no station list still yields an empty mood folder.
                moodStations[moodData.slug]?.forEach { audioItem ->
                    val audioId = audioItem.id.toString()
                    val lowerNode = TreeNode(this, buildStationNode(audioItem))
                    nodesByLowerName[audioItem.title.lowercase()] = lowerNode
                    nodesByNumericId[audioItem.id.toString()] = lowerNode
                    nodesById[audioId] = lowerNode
                    nodesById[moodData.slug]?.addChild(audioItem.id.toString())
                }
            }
        }
    }

    fun buildMoodNode(mood: MoodData): MediaItem {
        return MediaItem.Builder().setMediaId(mood.slug).setMediaMetadata(buildLabelSpec(mood.title)).build()
    }

    fun buildCategoryNode(section: BaseSection): MediaItem {
        // An empty section title falls back to a string resource.
        val metadata = buildLabelSpec(section.title.takeIf { section.title.isNotEmpty() } ?: context.getString(2132082754))
        return MediaItem.Builder().setMediaId(section.id.toString()).setMediaMetadata(metadata).build()
    }

    /**
     * Builds a playable leaf whose media id is "tree:" plus the station id, so id 42 gives
     * "tree:42". The same extras bundle goes into both the request metadata and the item metadata.
     */
    fun buildStationNode(audioItem: AudioItem): MediaItem {
        val type = audioItem.type
        // Stations of the pinned section get their own item type.
        val dVar: AudioSourceType = when {
            audioItem.id in folderId -> AudioSourceType.Free
            type is StreamInfo -> AudioSourceType.Live
            type is OnDemandSource -> AudioSourceType.Track
            type is AudioType -> AudioSourceType.Album
            else -> throw NoWhenBranchMatchedException()
        }
        // Only live streams supply a stream URL and a meta URL; every other type leaves both null.
        val streamUrl = (type as? StreamInfo)?.url
        val metaUrl = (type as? StreamInfo)?.metaUrl
        val stationId = audioItem.id
        val imageUrl = audioItem.coverUrl
        val bundle = Bundle().apply {
            putString("key:type", dVar.key)
            putBoolean("key:itemCanCrossfade", false)
            putInt("key:itemId", stationId)
            putInt("key:stationId", stationId)
            putString("key:metaUrl", metaUrl)
            putString("key:stationImage", imageUrl)
            putString("key:channelName", audioItem.title)
            putString("key:channelId", stationId.toString())
            putString("key:stationName", audioItem.title)
            putString("key:categoryId", audioItem.categoryId.toString())
            putString("key:shareUrl", audioItem.shareUrl)
        }
        val mediaId = "tree:$stationId"
        val uri = streamUrl?.let { Uri.parse(it) }
        val requestMetadata = MediaItem.RequestMetadata.Builder()
            .setMediaUri(uri)
            .setExtras(bundle)
            .build()
        val metadata = MediaMetadata.Builder()
            .setTitle(audioItem.title)
            .setArtworkUri(imageUrl?.let { Uri.parse(it) })
            .setExtras(bundle)
            .setMediaType(4)
            .setIsPlayable(true)
            .setIsBrowsable(false)
            .build()
        val builder = MediaItem.Builder()
            .setMediaId(mediaId)
            .setMediaMetadata(metadata)
            .setRequestMetadata(requestMetadata)
        // Without a stream URL the item gets no playback URI or MIME type, only its metadata and
        // request extras.
        if (uri != null) builder.setUri(uri).setMimeType("audio/aac")
        return builder.build()
    }

    /**
     * Gives folder nodes a title, no artwork, a folder type, and marks them browsable and not
     * playable.
     */
    fun buildLabelSpec(description: String): MediaMetadata {
        return MediaMetadata.Builder()
            .setTitle(description)
            .setArtworkUri(null)
            .setFolderType(2)
            .setIsPlayable(false)
            .setIsBrowsable(true)
            .build()
    }

    companion object {
        /**
         * Built once on first use and shared by every tree instance. Unlike the other folders it
         * has no title.
         */
        val rootLazy: Lazy<MediaItem> = lazy {
            MediaItem.Builder()
                .setMediaId("[rootID]")
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setMediaType(20)
                        .setIsPlayable(false)
                        .setIsBrowsable(true)
                        .build()
                )
                .build()
        }
    }
}
