package app.startup

import android.app.Activity
import app.equalizer.EqualizerPreferences
import app.holder.Failure
import app.media.ui.MediaUiUtils
import app.network.NetworkMonitor
import app.player.ViewCallback
import app.settings.UserSettings
import app.settings3.SettingsCallbackAction
import app.support.UsercentricsCallback
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationResult
import consent.callbacks.UsercentricsHelper
import kotlinx.coroutines.flow.MutableStateFlow
import version.VersionComparator
import viewmodel.BaseViewModel

class StartupViewModel(
    val consentManager: UsercentricsHelper,
    val networkMonitor: NetworkMonitor,
    val remoteConfig: EqualizerPreferences,
    val forcedUpdateHandler: VersionComparator,
    val preferenceStore: UserSettings,
) : BaseViewModel() {

    /**
     * MutableStateFlow starts at StationEmpty and keeps only the latest value, so collectors can
     * miss intermediate events and an equal value emitted twice is dropped.
     */
    val eventFlow = MutableStateFlow<StationResult>(StationEmpty)
    /**
     * Same instance as eventFlow, not a read-only view.
     */
    val uiEvents = eventFlow

    /**
     * Reports a stored consent error, if any, and then starts the consent flow.
     */
    fun checkConsentAndNavigate(activity: Activity, callback: () -> Unit) {
        val onNavigateNext = SettingsCallbackAction(4, this, callback)
        // A non-null error is reported to onNavigateNext first; the consent flow is dispatched
        // either way.
        val initiateFlow = { err: Throwable? ->
            err?.let { onNavigateNext.invoke(Failure(it.message, it)) }

            MediaUiUtils.dispatchWhenReady(
                UsercentricsCallback(callback, consentManager, activity, onNavigateNext, 1),
                ViewCallback(onNavigateNext, 14)
            )
        }

        // lastError is read once per call.
        initiateFlow(consentManager.lastError)
    }
}
