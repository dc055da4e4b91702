/*
 * Logs in through playerHolder, emitting StationEmpty first, then Success or a StationFailure that
 * carries the exception.
 */
package app.settings.login

import app.ui.semantics.StationEmpty
import app.ui.semantics.StationFailure
import app.ui.semantics.Success

suspend fun LoginViewModel.loginSubmit(email: String, password: String) {
    // Observers treat this as a non-failure, so earlier password errors clear before the attempt.
    events.emit(StationEmpty)
    val result = playerHolder.login(email, password)
    if (result.isSuccess) events.emit(Success(true))
    else events.emit(StationFailure(result.exceptionOrNull()!!))
}
