/*
 * Collects the main view model's error flow and shows the global error snackbar for each emission.
 */
package app.main

import de.bellarex.app.MainFragment
import kotlinx.coroutines.CoroutineScope

class MainFragmentSectionJob(
    private val fragment: MainFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope): Unit = fragment.mainViewModel.errorFlow.collect(MainFragmentCollector(fragment, 1))
}
