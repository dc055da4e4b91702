/*
 * Turns deep-link URIs into category or mood deeplinks by reading an integer id from the
 * "category-id" query parameter and looking that id up through the content repository on the
 * repository's own dispatcher. Each method returns null when the parameter is absent or not an
 * integer, or when the lookup yields no data. Otherwise the parsed id is paired with the title of
 * the item that was found.
 */
package app.main

import android.net.Uri
import app.content.ContentRepository
import app.deeplink.CategoryDeeplink
import app.deeplink.MoodDeeplink
import media.Category
import media.MoodCategory
import media.SectionFormat
import app.ui.semantics.StationResult
import kotlinx.coroutines.withContext
import timber.log.Timber

class DeepLinkResolver(val source: ContentRepository) {

    internal suspend fun resolveCategory(uri: Uri): CategoryDeeplink? {
        val categoryId = uri.getQueryParameter("category-id")?.toIntOrNull()
        if (categoryId == null) {
            Timber.i("Missing category id in deeplink")
            return null
        }
        // Converting the parsed int back to a string normalises the id, so "007" is fetched as
        // "7".
        val s = categoryId.toString()
        val station = withContext(source.dispatcher) { source.fetchCategory(s, SectionFormat.SMALL) }
        val category = (station as StationResult).dataOrNull() as Category?
        return if (category != null) CategoryDeeplink(categoryId, category.title) else null
    }

    internal suspend fun resolveMood(uri: Uri): MoodDeeplink? {
        // Moods are read from the same "category-id" parameter as categories.
        val moodId = uri.getQueryParameter("category-id")?.toIntOrNull()
        if (moodId == null) {
            Timber.i("Missing mood id in deeplink")
            return null
        }
        val s = moodId.toString()
        val stationResult = withContext(source.dispatcher) { source.fetchMood(s) }
        val mood = (stationResult as StationResult).dataOrNull() as MoodCategory?
        return if (mood != null) MoodDeeplink(moodId, mood.title) else null
    }
}
