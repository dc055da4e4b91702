/*
 * Collects the player view model's combined state and shows or hides the mini player through
 * collector branch 2.
 */
package app.main

import de.bellarex.app.MainFragment
import kotlinx.coroutines.CoroutineScope

class MainFragmentPlayerJob(
    private val fragment: MainFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope): Unit =
        fragment.playerViewModel.combinedState.collect(MainFragmentCollector(fragment, 2))
}
