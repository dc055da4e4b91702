package app.media.browse

import F0.x0_2
import Z6.f0_2
import android.content.Context
import android.net.Uri
import android.os.Bundle
import de.bellarex.app.R
import app.media.dispatch.Q_2
import media.AudioItem
import media.AudioType
import media.BaseSection
import media.MoodData
import media.OnDemandSource
import media.StreamInfo
import p2.E_2
import p2.H_2
import p2.J_2
import playback.AudioTypeMode
import playback.OnDemandMode
import playback.PlaybackMode
import playback.RepeatMode
import playback.TitleSummary
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

class BrowseTree(
    val context: Context,
    val dataSource: DataLoader
) {
    val nodesById = LinkedHashMap<String, TreeNode>()
    val nodesByLowerName = LinkedHashMap<String, TreeNode>()
    val nodesByNumericId = LinkedHashMap<String, TreeNode>()
    val folderId = ArrayList<Int>()
    val allNode: H_2
    val moodNode: H_2

    init {
        // The allID and moodID folders are built once per tree and reused by every populateTree
        // call.
        allNode = H_2(
            "[allID]",
            p2.z_2(p2.x_2()),
            null,
            p2.C_2(p2.B()),
            p2.K_2(
                J_2().apply {
                    a = context.getString(R.string.auto_my_stations)
                    F = 20
                    q = false
                    p = true
                }
            ),
            E_2.s
        )
        moodNode = H_2(
            "[moodID]",
            p2.z_2(p2.x_2()),
            null,
            p2.C_2(p2.B()),
            p2.K_2(
                J_2().apply {
                    a = context.getString(R.string.auto_moods_styles)
                    F = 20
                    q = false
                    p = true
                }
            ),
            E_2.s
        )
    }

    fun populateTree() {
        // Holds the tree's lock while every map is rebuilt. The sources are copied first so that
        // later changes to them cannot affect this pass.
        synchronized(this) {
            val source = dataSource
            val pinned = source.pinnedSection?.let { Pair(it.first, it.second) }
            val sectionStations = source.stationsBySection.toMap()
            val sections = dataSource.sections.toList()
            val moods = dataSource.moods.toList()
            val moodStations = dataSource.stationsByMood.toMap()
            nodesById["[rootID]"] = TreeNode(this, rootLazy.value)
            if (pinned != null) {
                val y0 = pinned.first
                nodesById[y0.id] = TreeNode(this, buildCategoryNode(y0))
                nodesById["[rootID]"]?.addChild(y0.id)
                for (s in pinned.second.toList()) {
                    // The id goes into folderId before buildStationNode runs, so these stations
                    // get the pinned item type. It also applies to any later section or mood
                    // station with the same id.
                    folderId.add(s.id)
                    // Pinned stations enter only nodesById, not the title or numeric-id lookups.
                    nodesById[s.id.toString()] = TreeNode(this, buildStationNode(s))
                    nodesById[y0.id]?.addChild(s.id.toString())
                }
            }
            nodesById["[allID]"] = TreeNode(this, allNode)
            nodesById["[rootID]"]?.addChild("[allID]")
            // Section nodes must exist before the station loop so that addChild finds its parent.
            // A station whose section key has no node is still stored, but it is attached to no
            // parent.
            for (s2 in sections) {
                nodesById[s2.id] = TreeNode(this, buildCategoryNode(s2))
                nodesById["[allID]"]?.addChild(s2.id)
            }
            for (entry in sectionStations.entries) {
                for (s3 in entry.value.toList()) {
                    val s4 = s3.id.toString()
                    val stationNode = TreeNode(this, buildStationNode(s3))
                    // Nodes are keyed by lowercased title and by id. A station listed under
                    // several sections is replaced by the last one built.
                    nodesByLowerName[s3.title.lowercase()] = stationNode
                    nodesByNumericId[s3.id.toString()] = stationNode
                    nodesById[s4] = stationNode
                    nodesById[entry.key]?.addChild(s3.id.toString())
                }
            }
            // Mood stations are built after section stations, so for a shared id or title the
            // mood's node replaces the section's.
            nodesById["[moodID]"] = TreeNode(this, moodNode)
            nodesById["[rootID]"]?.addChild("[moodID]")
            for (moodData in moods) {
                nodesById[moodData.slug] = TreeNode(this, buildMoodNode(moodData))
                nodesById["[moodID]"]?.addChild(moodData.slug)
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

    fun buildMoodNode(mood: MoodData): H_2 {
        return H_2(mood.slug, p2.z_2(p2.x_2()), null, p2.C_2(p2.B()), buildLabelSpec(mood.title), E_2.s)
    }

    fun buildCategoryNode(section: BaseSection): H_2 {
        // An empty section title falls back to a string resource.
        val metadata = buildLabelSpec(section.title.takeIf { section.title.isNotEmpty() } ?: context.getString(2132082754))
        return H_2(section.id, p2.z_2(p2.x_2()), null, p2.C_2(p2.B()), metadata, E_2.s)
    }

    fun buildStationNode(audioItem: AudioItem): H_2 {
        val type = audioItem.type
        // Stations of the pinned section get their own item type.
        val dVar: TitleSummary = when {
            audioItem.id in folderId -> RepeatMode
            type is StreamInfo -> PlaybackMode
            type is OnDemandSource -> OnDemandMode
            type is AudioType -> AudioTypeMode
            else -> throw NoWhenBranchMatchedException()
        }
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
        val drmBuilder = x0_2()
        // The media id carries a "tree:" prefix, so station 42 becomes "tree:42", while nodesById
        // keys the same station as "42".
        val mediaId = "tree:$stationId"
        val uri = streamUrl?.let { Uri.parse(it) }
        val requestBuilder = Q_2(19, false)
        requestBuilder.h = streamUrl?.let { Uri.parse(it) }
        requestBuilder.s = bundle
        val requestMetadata = E_2(requestBuilder)
        val metadata = p2.K_2(
            J_2().apply {
                a = audioItem.title
                l = Uri.parse(imageUrl)
                G = bundle
                F = 4
                q = true
                p = false
            }
        )
        s2.b_2.k(drmBuilder.e == null || drmBuilder.d != null)
        // Only stream items carry a URL, so on-demand and other types are built without playback
        // data.
        val playable = if (uri != null) {
            p2.D_2(
                uri,
                "audio/aac",
                if (drmBuilder.d != null) p2.A_2(drmBuilder) else null,
                null,
                Collections.EMPTY_LIST,
                null,
                f0_2.w,
                -9223372036854775807L
            )
        } else {
            null
        }
        return H_2(mediaId, p2.z_2(p2.x_2()), playable, p2.C_2(p2.B()), metadata, requestMetadata)
    }

    fun buildLabelSpec(description: String): p2.K_2 {
        return p2.K_2(
            J_2().apply {
                a = description
                l = null
                o = 2
                q = false
                p = true
            }
        )
    }

    companion object {
        /**
         * The root is shared by every BrowseTree instance and built on first use. Unlike the other
         * folders, it sets no title.
         */
        val rootLazy: Lazy<H_2> = lazy {
            H_2(
                "[rootID]",
                p2.z_2(p2.x_2()),
                null,
                p2.C_2(p2.B()),
                p2.K_2(
                    J_2().apply {
                        F = 20
                        q = false
                        p = true
                    }
                ),
                E_2.s
            )
        }
    }
}
