/*
 * Collects the main view model's navigation events and navigates the fragment's nav controller to
 * each route.
 */
package app.main

import de.bellarex.app.MainFragment
import kotlinx.coroutines.CoroutineScope

class MainFragmentStateJob(
    private val fragment: MainFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope): Unit = fragment.mainViewModel.navigationEvents.collect(MainFragmentCollector(fragment, 0))
}
