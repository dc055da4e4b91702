/*
 * Runs the dialog fragment's five flow collectors only while its view is resumed.
 * repeatOnLifecycle starts them on each resume, cancels them on pause, and returns once the view
 * is destroyed. Each resume builds new collector instances.
 */
package app.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.common.navigation.ContainerDialogFragment
import kotlinx.coroutines.launch

class DialogLifecycleCollector(private val fragment: ContainerDialogFragment) {
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
        ) {
            // Starts the five collectors and returns without waiting for them.
            launch { ObserveDialogStateCollector(fragment).collect() }
            launch { ObserveSelectionCollector(fragment).collect() }
            launch { ObserveNavigationCollector(fragment).collect() }
            launch { ObserveRouteCollector(fragment).collect() }
            launch { DialogStateCollector(fragment).collect() }
        }
    }
}
