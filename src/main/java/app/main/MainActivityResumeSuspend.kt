/*
 * Runs two child coroutines while the activity is resumed. repeatOnLifecycle cancels them when the
 * activity leaves RESUMED, starts them again on the next resume, and suspends until the activity
 * is destroyed.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.app.MainActivity
import kotlinx.coroutines.launch

class MainActivityResumeSuspend(private val activity: MainActivity) {

    suspend fun invokeSuspend() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // The purchase observer is started before the main state collector.
            launch(block = PurchaseObserverCoroutine(activity))
            launch { MainStateCollector(activity).collect() }
        }
    }

}
