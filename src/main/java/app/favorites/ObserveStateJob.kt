/*
 * Collects the view model's content results into FavoriteStateCollector variant 0, which updates
 * the fragment's views for each emitted StationResult.
 */
package app.favorites

import de.bellarex.home.ui.favorites.FavoriteFragment
import kotlinx.coroutines.CoroutineScope

class ObserveStateJob(val fragment: FavoriteFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        val collector = FavoriteStateCollector(fragment, 0)
        viewModel.content.collect(collector)
    }
}
