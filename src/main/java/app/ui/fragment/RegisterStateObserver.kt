package app.ui.fragment

import android.view.View
import app.ui.handlers.UiEventCollector
import app.ui.semantics.Success
import kotlinx.coroutines.flow.FlowCollector
import de.bellarex.settings.ui.account.register.SettingsRegisterFragment

internal suspend fun registerStateObserver(fragment: SettingsRegisterFragment, view: View) {
    val registerViewModel: RegisterViewModel = fragment.registerViewModel
    val stateFlow = registerViewModel.state
    // A registration done: the pending dialog request decides between payment and back
    // (UiEventCollector kind 9); failures are shown by the fragment's error messages.
    val customCollector = FlowCollector<Any?> { if (it is Success) fragment.settingsViewModel.showRequestsFlow.collect(UiEventCollector(fragment, 9)) }
    // A StateFlow never completes, so this suspends until the calling coroutine is cancelled.
    stateFlow.collect(customCollector)
}
