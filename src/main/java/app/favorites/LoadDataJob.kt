/*
 * Suspends while the view model's favorites repository loads its data.
 */
package app.favorites

import kotlinx.coroutines.CoroutineScope

class LoadDataJob(val viewModel: PlaybackViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.favoritesRepository.load()
    }
}
