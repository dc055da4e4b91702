/*
 * Runs the four home observers in parallel while the view is resumed; repeatOnLifecycle cancels
 * them below RESUMED and starts them again on return.
 */
package app.home.observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.home.ui.HomeFragment
import kotlinx.coroutines.launch

suspend fun HomeFragment.collectWhileResumed() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launch { observeHomeState() }
        launch { observeToastEvents() }
        launch { observeDetailEvents() }
        launch { observeLoadState() }
    }
}
