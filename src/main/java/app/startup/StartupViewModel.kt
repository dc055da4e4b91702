package app.startup

import android.app.Activity
import app.equalizer.EqualizerPreferences
import app.holder.DefaultHolder
import app.holder.Failure
import app.holder.HolderResult
import app.network.NetworkMonitor
import app.settings.UserSettings
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationResult
import com.usercentrics.sdk.Usercentrics
import consent.callbacks.UsercentricsHelper
import app.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import version.VersionComparator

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
     * False until startup has emitted its first result; the splash screen stays until then.
     */
    val isReady = eventFlow.map { it !is StationEmpty }

    /**
     * Runs the version check and then the consent step; onLoading shows the progress indicator.
     */
    suspend fun start(activity: Activity, onLoading: () -> Unit) =
        startupFlowJob(this, activity, onLoading)

    /**
     * Reports a stored consent error, if any, and then starts the consent flow.
     */
    fun checkConsentAndNavigate(activity: Activity, callback: () -> Unit) {
        // The consent step's outcome: DefaultHolder prefetches, Failure is logged and falls back to
        // the stored consent while the splash callback runs; any other value throws.
        val onNavigateNext: (Any?) -> Unit = { status ->
            when (val result = status as HolderResult) {
                is DefaultHolder -> scope.launch { prefetchJob(this@StartupViewModel) }
                is Failure -> {
                    Timber.d(result.throwable, result.errorMessage)
                    // The callback runs right after launch returns, without waiting for the job.
                    scope.launch { conditionalEventJob(this@StartupViewModel, result) }
                    callback()
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // A non-null error is reported to onNavigateNext first; the consent flow is dispatched
        // either way.
        val initiateFlow = { err: Throwable? ->
            err?.let { onNavigateNext.invoke(Failure(it.message, it)) }

            Usercentrics.isReady(
                { status ->
                    // The click callback runs before the consent UI is shown; otherwise the
                    // consents from the status are saved with the same action.
                    if (status.shouldCollectConsent) {
                        callback()
                        consentManager.showUi(activity, onNavigateNext)
                    } else {
                        consentManager.saveConsents(status.consents, onNavigateNext)
                    }
                },
                // Only the message and the exception are carried into Failure.
                { error -> onNavigateNext(Failure(error.message, error.exception)) }
            )
        }

        // lastError is read once per call.
        initiateFlow(consentManager.lastError)
    }
}
