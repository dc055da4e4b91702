/*
 * Routes dialog input through flows. The click, navigation and show methods launch coroutines on
 * scope that emit into shared event flows or overwrite state flows. The public properties expose
 * those same mutable flows, so handlers such as TermsOfUseHandler emit into them directly. The
 * event flows keep no replay, so an event emitted while nothing collects is dropped. The state
 * flows keep only the latest value and start with a CENTERED header state and no listener or
 * request.
 */
package app.dialog

import app.base.BaseViewModel
import dialog.DialogHeaderState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ContainerViewModel : BaseViewModel() {

    private val _navigationEvents = MutableSharedFlow<Route>()
    val navigationEventsFlow = _navigationEvents

    private val _contentInput = MutableStateFlow<DialogListener?>(null)
    val contentInputFlow = _contentInput

    private val _actionEvents = MutableSharedFlow<DialogAction>()
    val actionEventsFlow = _actionEvents

    private val _contentState = MutableStateFlow<DialogHeaderState?>(DialogHeaderState.CENTERED)
    val contentStateFlow = _contentState

    private val _showRequests = MutableStateFlow<NavEntry?>(null)
    val showRequestsFlow = _showRequests

    fun dispatchCloseClick() {
        scope.launch {
            _actionEvents.emit(DialogAction.ON_CLOSE_CLICK)
            // This runs only after the close action has been emitted, so the pending show request
            // is cleared as the dialog closes.
            _showRequests.emit(null)
        }
    }

    fun dispatchBackClick() {
        scope.launch { _actionEvents.emit(DialogAction.ON_BACK_CLICK) }
    }

    fun navigate(destination: Route) {
        scope.launch {
            _navigationEvents.emit(destination)
        }
    }

    fun showContent(parent: DialogListener, cfg: DialogHeaderState?) {
        scope.launch {
            _contentInput.emit(parent)
            _contentState.value = cfg
        }
    }

    fun showRequest(request: NavEntry?) {
        scope.launch {
            _showRequests.emit(request)
        }
    }

    /**
     * The terms-of-use (AGB) link: opens the settings web view with the terms of use.
     */
    fun onAGBClick() {
        scope.launch { TermsOfUseHandler(this@ContainerViewModel)() }
    }

    /**
     * The privacy link: opens the settings web view with the data privacy page.
     */
    fun onPrivacyClick() {
        scope.launch { DataPrivacyHandler(this@ContainerViewModel)() }
    }

}
