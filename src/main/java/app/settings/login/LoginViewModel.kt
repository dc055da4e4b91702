package app.settings.login

import app.base.BaseViewModel
import app.session.Session
import app.ui.semantics.StationResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The login form of the settings login screens: [onLoginClick] signs in through the user
 * repository (loginSubmit); [state] is the outcome that LoginStateCollector kind 1 shows
 * (StationEmpty while it runs, then Success or StationFailure). Each outcome is handled once: a
 * login screen that the back stack shows again does not replay its success (which went on to the
 * paywall again, so back stayed on it).
 */
class LoginViewModel(val playerHolder: Session) : BaseViewModel() {

    val events = MutableSharedFlow<StationResult>()

    val state: SharedFlow<StationResult> = events

    fun onLoginClick(email: String, password: String) {
        scope.launch { loginSubmit(email, password) }
    }
}
