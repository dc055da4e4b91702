package app.review

import android.app.Activity
import app.util.ConsentAndMessagingHelper
import kotlinx.coroutines.suspendCancellableCoroutine

class ReviewLauncher(
    private val gate: ReviewGate,
    private val activity: Activity
) {

    suspend fun launch() {
        if (!gate.shouldRequestReview()) return

        val manager = gate.reviewManager
        val reviewInfoTask = manager.requestReviewFlow()

        // Suspends until the listener resumes it; the flag is stored only on true, so any other
        // outcome lets a later launch ask again.
        val success = suspendCancellableCoroutine<Boolean> { cont ->
            reviewInfoTask.addOnCompleteListener(
                ConsentAndMessagingHelper(
                    continuation = cont,
                    gate = gate,
                    activity = activity
                )
            )
        }

        if (success) {
            gate.repository.setInAppReviewFlag()
        }
    }
}
