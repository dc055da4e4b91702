/*
 * Runs two flow collections on the main fragment's view lifecycle; repeatOnLifecycle starts them
 * when the view reaches RESUMED, cancels both when it drops below that state and launches them
 * again on each return.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.app.MainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainFragmentLifecycleJob(
    private val fragment: MainFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope): Unit = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // The state job is started before the section job.
        launch(block = MainFragmentStateJob(fragment))
        launch(block = MainFragmentSectionJob(fragment))
    }
}
