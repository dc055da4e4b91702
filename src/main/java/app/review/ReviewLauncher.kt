/*
 * Shows the in-app review flow when the gate allows it: it requests review info, suspends until
 * that task and the launched flow complete, and only then sets the in-app review flag.
 */
package app.review

import android.app.Activity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ReviewLauncher(
    private val gate: ReviewGate,
    private val activity: Activity
) {

    suspend fun launch() {
        if (!gate.shouldRequestReview()) return

        val manager = gate.reviewManager
        val reviewInfoTask = manager.requestReviewFlow()

        val success = suspendCancellableCoroutine<Boolean> { cont ->
            reviewInfoTask.addOnCompleteListener { task ->
                // A failed request resumes false; otherwise the flow is shown and resumes true
                // once it closes.
                if (!task.isSuccessful) {
                    cont.resume(false)
                } else {
                    manager.launchReviewFlow(activity, task.result).addOnCompleteListener { cont.resume(true) }
                }
            }
        }

        // A failed info request leaves the flag unset, so a later launch can try again.
        if (success) {
            gate.repository.setInAppReviewFlag()
        }
    }
}
