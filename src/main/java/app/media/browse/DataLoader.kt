/*
 * Loads the browse catalogue and keeps the results in memory for readers. load runs
 * FetchAllCoroutine on the IO dispatcher, while loadItems, loadStations and loadCategoryGroups
 * each fill the cache, pinnedSection or the mood maps for one section, leaving out premium items
 * when the subscription is not premium. refresh does a full load when the network is up; otherwise
 * it serves whatever the cache holds. When an offline load finds nothing, it goes through
 * retryLoad, which calls refresh again after a growing delay. Listeners hear only the moves to
 * LOADED or FAILED.
 */
package app.media.browse

import app.content.ContentRepository
import app.flow.continuations.PlayerHolder
import app.logging.Log2
import app.network.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import media.AudioItem
import media.BaseSection
import media.MoodCategory
import media.MoodData
import media.SectionFormat
import media.SortableMediaItem
import java.util.Collections

internal class DataLoader(
        val database: ContentRepository,
        private val config: PlayerHolder,
        private val networkMonitor: NetworkMonitor,
) {
    /**
     * Number of delayed retries so far; retryLoad stops at 10 and multiplies the delay by this
     * count.
     */
    private var retryCount = 0

    private var tempList = mutableListOf<MoodData>()

    private val fetchScope = Job()

    /**
     * Base delay in milliseconds: retry n waits n times this, so 10 s, then 20 s, up to 100 s on
     * the tenth.
     */
    private val siblingDelay: Long = 10000L

    val listeners = mutableListOf<(Boolean) -> Unit>()

    private val items = mutableListOf<SortableMediaItem>()
    /**
     * Read-only view of items, which load empties before each fetch.
     */
    val loadedItems: List<SortableMediaItem> = items
    /**
     * The sections whose content loaded, in the order the catalogue lists them.
     */
    val sections = mutableListOf<BaseSection>()
    /**
     * Insertion-ordered and synchronized. stationsBySection is a read-only view of this same map,
     * so it reflects later writes.
     */
    val cache: MutableMap<String, List<AudioItem>> =
            Collections.synchronizedMap(LinkedHashMap())
    val stationsBySection: Map<String, List<AudioItem>> = cache
    private val categoryData = mutableMapOf<String, List<AudioItem>>()
    val stationsByMood: Map<String, List<AudioItem>> = categoryData
    /**
     * Replaced as a whole on each category-group load, so it holds only the latest group's moods.
     */
    val moods: List<MoodData> get() = tempList

    private var currentState = LOADING
    val state: Int get() = currentState
    var pinnedSection: Pair<BaseSection, List<AudioItem>>? = null

    @Volatile
    var running = false

    suspend fun load() {
        Log2.d("load")
        items.clear()
        withContext(Dispatchers.IO) {
            FetchAllCoroutine(this@DataLoader).run(this)
        }
    }

    suspend fun refresh() {
        if (networkMonitor.networkAvailable) {
            load()
        } else {
            withContext(Dispatchers.IO + fetchScope) {
                loadStoredData(this@DataLoader)
            }
        }
    }

    /**
     * Terminal states are written and announced under the listeners lock, each listener getting
     * true for LOADED and false for FAILED; LOADING is stored without notifying anyone.
     */
    fun setState(newState: Int) {
        if (newState == LOADED || newState == FAILED) {
            synchronized(listeners) {
                currentState = newState
                listeners.forEach { it(currentState == LOADED) }
            }
            return
        }
        currentState = newState
    }

    suspend fun loadCategoryGroups(
            result: List<SortableMediaItem>,
            section: BaseSection,
    ) {
        if (section.format != SectionFormat.CATEGORY_GROUP) return
        val moods = result.filterIsInstance<MoodData>()
        tempList = moods.toMutableList()
        tempList.forEach { group ->
            val results = database.fetchMood(group.slug)
            // A null result leaves the slug mapped to an empty list rather than absent.
            val catResults = results.dataOrNull() as MoodCategory?
            categoryData[group.slug] =
                    catResults
                            ?.data
                            ?.filterIsInstance<SortableMediaItem>()
                            ?.mapNotNull { if (needsUpdate(it)) null else database.loadStation(it.id, group.id, null).getOrNull() }
                            .orEmpty()
        }
    }

    suspend fun retryLoad() {
        Log2.d("retry")
        // Once the cap is reached, running is cleared and the state is left as the caller set it.
        if (retryCount >= 10) {
            running = false
            return
        }
        ++retryCount
        currentState = LOADING
        delay(siblingDelay * retryCount)
        refresh()
    }

    suspend fun loadStations(result: List<SortableMediaItem>, section: BaseSection) {
        if (section.format != SectionFormat.STATIONS) return
        // Replaces any earlier pinned section; stations that fail to load are dropped.
        this.pinnedSection =
                section to result.mapNotNull { item -> database.loadStation(item.id, section.id, null).getOrNull() }
    }

    private suspend fun needsUpdate(audioItem: SortableMediaItem): Boolean {
        // Free items return false at once without reading the subscription flow.
        if (!audioItem.premium) return false
        val settings = config.subscriptionFlow.first()
        return !settings.isPremium
    }

    suspend fun loadItems(
            result: List<SortableMediaItem>,
            section: BaseSection,
    ) {
        val key = section.id.toString()
        val data = mutableListOf<AudioItem>()
        result.forEach { item ->
            val audios = if (needsUpdate(item)) null else database.loadStation(item.id, section.id, null).getOrNull()
            audios?.let { data += audios }
        }
        // Overwrites any earlier list for the section, and an empty list is still stored, which
        // makes the cache non-empty for the offline path.
        cache[key] = data
    }

    companion object {
        private const val LOADING = 1
        private const val LOADED = 2
        private const val FAILED = 3
    }
}

/**
 * The offline path: the sections cached by the last load stay served; with nothing cached the load
 * fails and is retried.
 */
private suspend fun loadStoredData(loader: DataLoader) {
    // 3 and 2 are the FAILED and LOADED codes; while offline, retryLoad calls refresh, which
    // returns here, so retries repeat until the network returns or the cap is reached.
    if (loader.cache.isEmpty()) {
        loader.setState(3)
        loader.retryLoad()
    } else {
        loader.setState(2)
        loader.running = false
    }
}
