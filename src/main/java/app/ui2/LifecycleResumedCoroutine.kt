/*
 * Reruns activityResumeCoroutine each time owner resumes; repeatOnLifecycle cancels it when
 * leaving RESUMED.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.app.MainActivity

suspend fun lifecycleResumedCoroutine(owner: MainActivity) {
    owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        activityResumeCoroutine(owner)
    }
}
