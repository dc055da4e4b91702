package app.review

import android.content.Context
import app.settings.UserSettings
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.CoroutineScope

class ReviewGate(
    context: Context,
    internal val scope: CoroutineScope,
    internal val repository: UserSettings
) {

    /**
     * Created on first access, then reused for every later request.
     */
    val reviewManager: ReviewManager by lazy {
        ReviewManagerFactory.create(context)
    }

    // Ask only after at least three sessions and only if no review was requested before.
    suspend fun shouldRequestReview(): Boolean {
        // A count of 2 returns false; 3 or more passes this check.
        if (repository.getSessions() < 3) return false
        if (repository.getInAppReviewFlag()) return false

        return true
    }
}
