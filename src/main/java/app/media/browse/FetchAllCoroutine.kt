/*
 * Loads every category, then fetches each category's small-format items, keeps only sortable ones
 * and hands them to the loader's station, group and item loaders. When all fetches finish,
 * categories without a cache entry are dropped and the loader state is set by whether anything was
 * cached. A failed category listing or a thrown exception leads to retryLoad, while cancellation
 * is rethrown.
 */
package app.media.browse

import media.SectionFormat
import media.SortableMediaItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.logging.Log2
import java.io.IOException

internal class FetchAllCoroutine(
    private val loader: DataLoader
) {

    suspend fun run(scope: CoroutineScope) {
        try {
            val result = loader.database.categories.fetchAllCategories()
            if (result.isSuccess) {
                // Content loaded
                val data = result.getOrThrow()
                // Every section is listed first. Sections that end up with no cached content are
                // removed after all loads finish.
                loader.sections.clear()
                loader.sections.addAll(data)
                // Each category runs in its own async child of the given scope, and awaitAll waits
                // for all of them, so the pruning below sees every load.
                data.map { category ->
                    scope.async {
                        val categoryData = loader.database.fetchItems(
                            category.slug, SectionFormat.SMALL
                        ).getOrElse { exception ->
                            Log2.error(exception)
                            // A failed item fetch skips only this category, and the others still
                            // load.
                            return@async
                        }.filterIsInstance<SortableMediaItem>()
                        loader.loadStations(categoryData, category)
                        loader.loadCategoryGroups(categoryData, category)
                        loader.loadItems(categoryData, category)
                    }
                }.awaitAll()
                // Cache keys are category ids as strings, so a category with id 7 stays only if
                // the cache holds "7".
                loader.sections.removeIf { category ->
                    !loader.cache.containsKey(category.id.toString())
                }
                loader.setState((if (loader.cache.values.isEmpty()) 3 else 2))
                loader.running = false
            }
            result.exceptionOrNull()?.let { exception ->
                Log2.error(exception)
                loader.setState(3)
                loader.retryLoad()
            }
        } catch (e: IOException) {
            // IO failures retry directly. Other exceptions are logged, then retried.
            loader.retryLoad()
        } catch (exception: Exception) {
            // Rethrown so that coroutine cancellation is not logged and retried as a load failure.
            if (exception is CancellationException) throw exception
            Log2.error(exception)
            loader.setState(3)
            loader.retryLoad()
        }
    }
}
