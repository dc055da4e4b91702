/*
 * Collects the fragment view model's events flow into a FragmentEventHandler built with the
 * fragment and its view, suspending until the flow completes or the scope is cancelled.
 */
package app.favorites

import android.view.View
import de.bellarex.home.ui.favorites.FavoriteFragment
import events.FragmentEventHandler
import kotlinx.coroutines.CoroutineScope

class CollectEventsJob(val fragment: FavoriteFragment, val view: View) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val events = fragment.viewModel.events
        val collector = FragmentEventHandler(14, fragment, view)
        events.collect(collector)
    }
}
