package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.app.MainActivity

class MainActivityResumeSuspend(private val activity: MainActivity) {

    suspend fun invokeSuspend() {
        // Restarts the startup job on every resume and cancels it when the activity leaves
        // RESUMED.
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { MainActivityStartupJob(activity).invokeSuspend() }
    }

}
