package app.content

import app.category.CategoryRepository
import app.config.ContextHolder
import app.equalizer.EqualizerPreferences
import app.fetch.MergeItemsLambda
import app.fetch.fetchMoodContinuation
import app.fetch.fetchWithDefaultContinuation
import app.fetch.fetchWithSizeContinuation
import app.fetch.fetchWithSizeResultContinuation
import app.network.auth.ProfileRepository
import app.settings.UserSettings
import app.ui.semantics.StationResult
import auth.Quality
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import media.AudioItem
import media.BaseSection
import media.Category
import media.SectionFormat

/**
 * The app's catalogue: categories, sections, moods and stations, read for the stored region.
 * The operations' bodies live in app.fetch.
 */
class ContentRepository(
    val dispatcher: CoroutineDispatcher,
    val categoryRepository: CategoryRepository,
    val categories: CategoryRepository,
    val categoryApi: CategoryRepository,
    val profiles: ProfileRepository,
    val equalizerPreferences: EqualizerPreferences,
    val userSettings: UserSettings,
    val equalizer: EqualizerPreferences,
    val contextHolder: ContextHolder
) {
    /** All categories, then each section's items as they arrive; [initialKeys] are shown first. */
    fun loadItems(initialKeys: List<BaseSection>?): Flow<StationResult> =
        flow { MergeItemsLambda(this@ContentRepository, initialKeys).invoke(this) }

    /** The items of one section, or the subcategories (as MoodData) when it has none. */
    suspend fun fetchItems(slug: String, format: SectionFormat) =
        fetchWithSizeResultContinuation(this, slug, format)

    suspend fun fetchCategory(slug: String, format: SectionFormat): StationResult =
        fetchWithSizeContinuation(this, slug, format)

    /** The mood category [slug] with its stations. */
    suspend fun fetchMood(slug: String): StationResult = fetchWithDefaultContinuation(this, slug)

    /** All moods: the subcategories of the region's mood category. */
    suspend fun loadMoods(): StationResult = fetchMoodContinuation(this)

    /**
     * The station [id] of the category [categoryId], for the stored region; [utmCampaign] names the
     * campaign of a deeplink that asked for it, null otherwise.
     */
    suspend fun loadStation(id: Int, categoryId: Int, utmCampaign: String?): Result<AudioItem> =
        withContext(dispatcher) {
            val region = equalizerPreferences.keyFlow2.first() ?: Quality.GERMANY
            categoryRepository.fetchSection(categoryId.toString(), region, SectionFormat.STATIONS)
                .mapCatching { category ->
                    (category as Category).data.filterIsInstance<AudioItem>().first { it.id == id }
                }
        }
}
