package app.favorites

import android.view.View
import de.bellarex.home.ui.favorites.FavoriteFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What the favourites screen collects while its view is resumed (LifecycleCollectJob): the
 * content state (ObserveStateJob), the user's sign-in state (CollectUiStateJob) and the view
 * model's messages (CollectEventsJob), each in its own child coroutine.
 */
class ResumedStateJob(val fragment: FavoriteFragment, val view: View) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = ObserveStateJob(fragment))
        scope.launch(block = CollectUiStateJob(fragment))
        scope.launch(block = CollectEventsJob(fragment, view))
    }
}
