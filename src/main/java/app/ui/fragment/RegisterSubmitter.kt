/*
 * Runs one registration: emits StationEmpty, calls repository.register, then emits StationFailure
 * with the exception or Success(true); a newsletter sign-up is tracked only after success with
 * keepLoggedIn.
 */
package app.ui.fragment

import analytics.NewsletterSignUpEvent
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationFailure
import app.ui.semantics.Success

internal suspend fun RegisterViewModel.registerSubmitter(
    email: String,
    password: String,
    keepLoggedIn: Boolean
) {
    mutableState.emit(StationEmpty)
    val mb = repository.register(email, password, keepLoggedIn)
    if (mb.isFailure) {
        val x = mb.exceptionOrNull()
        mutableState.emit(StationFailure(x))
        return
    }

    mutableState.emit(Success(true))
    if (keepLoggedIn) {
        val sink = tracking.sink
        sink.track(NewsletterSignUpEvent.instance)
    }
}
