package app.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.common.navigation.ContainerDialogFragment

class DialogLifecycleCollector(private val fragment: ContainerDialogFragment) {
    suspend fun collect() {
        // Runs the launcher each time the view resumes and cancels it on pause. Returns once the
        // view is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
            FragmentObserverLauncher(fragment)
        )
    }
}
