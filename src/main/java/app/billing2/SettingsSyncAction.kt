package app.billing2

import app.billing.BillingService
import app.coroutine3.SettingsOrchestrator
import java.io.Serializable

/**
 * Runs once the orchestrator's settings value is available.
 * Until then the callback is queued on the settings state.
 */
class SettingsSyncAction(
    private val billingService: BillingService,
    private val settingsOrchestrator: SettingsOrchestrator
) : () -> Unit {

    override fun invoke() {
        val settings = settingsOrchestrator.state
        val callback: (Serializable) -> Unit = { fetchedSettings: Serializable ->

            executeSync(fetchedSettings)
        }
        // The value is read once; if it is still null the callback is queued and runs only when
        // pending callbacks are later handed a value.
        val value = settings.value
        if (value != null) {
            callback(value)
        } else {
            settings.pendingCallbacks.add(callback)
        }
    }

    private fun executeSync(settings: Serializable) {

    }
}
