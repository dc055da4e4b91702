package app.ui.fragment

import android.view.View
import app.flow.StateCollector
import de.bellarex.settings.ui.account.register.SettingsRegisterFragment

internal suspend fun registerStateObserver(fragment: SettingsRegisterFragment, view: View) {
    val registerViewModel: RegisterViewModel = fragment.viewModel
    val stateFlow = registerViewModel.state
    val customCollector = StateCollector(
        12,
        fragment,
        view
    )
    // A StateFlow never completes, so this suspends until the calling coroutine is cancelled.
    stateFlow.collect(customCollector)
}
