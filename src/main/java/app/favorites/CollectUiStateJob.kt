/*
 * Collects the view model's user state into FavoriteStateCollector variant 1, so each emitted user
 * state makes the view model react to a changed user.
 */
package app.favorites

import de.bellarex.home.ui.favorites.FavoriteFragment
import kotlinx.coroutines.CoroutineScope

class CollectUiStateJob(val fragment: FavoriteFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        val collector = FavoriteStateCollector(fragment, 1)
        viewModel.userState.collect(collector)
    }
}
