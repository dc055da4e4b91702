package app.settings.login

import app.base.BaseViewModel
import app.session.Session
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The login form of the settings login screens: [onLoginClick] signs in through the user
 * repository (loginSubmit); [state] is the outcome that LoginStateCollector kind 1 shows
 * (StationEmpty while it runs, then Success or StationFailure).
 */
class LoginViewModel(val playerHolder: Session) : BaseViewModel() {

    val events = MutableStateFlow<StationResult>(StationEmpty)

    val state: StateFlow<StationResult> = events

    fun onLoginClick(email: String, password: String) {
        scope.launch { loginSubmit(email, password) }
    }
}
