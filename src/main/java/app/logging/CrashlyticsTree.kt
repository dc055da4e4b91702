/*
 * Forwards Timber log calls to Firebase Crashlytics: throwables are recorded as exceptions, and
 * other messages become log lines.
 */
package app.logging

import app.reporting.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    val logger: Logger = Logger

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        // When a throwable is present, the priority, tag and message are all dropped.
        if (t != null) {
            // Send exception to Crashlytics
            FirebaseCrashlytics.getInstance().recordException(t)
        } else {
            FirebaseCrashlytics.getInstance().log(message)
        }
    }
}
