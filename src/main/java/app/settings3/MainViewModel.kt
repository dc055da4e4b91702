package app.settings3

import analytics.AnalyticsTracker
import analytics.PushToggleEvent
import analytics.SelectContentEvent
import android.app.Activity
import app.analytics.provider.EventProvider
import app.dialog.ContainerViewModel
import app.dialog.NavEntry
import push.PushState
import app.consent.storage.TelnoTecConsentStorage
import app.base.BaseViewModel
import app.session.Session
import auth.SubscriptionType
import auth.UserSubscription
import com.telnotec.sdk.TelnoTec
import consent.callbacks.UsercentricsHelper
import kotlinx.coroutines.flow.update
import de.bellarex.common.navigation.SettingsWebViewType
import timber.log.Timber
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MainViewModel(
    val subscriptionRepository: Session,
    val dialogEntry: NavEntry,
    val pushProvider: EventProvider,
    val consentManager: UsercentricsHelper,
    val pushConsent: TelnoTecConsentStorage,
    val tracking: AnalyticsTracker,
    val navigationHandler: NavEntry,
) : BaseViewModel() {
    /**
     * With no replay or buffer, emit suspends until all collectors receive the event, and events
     * emitted while nothing collects are dropped.
     */
    val eventFlow: MutableSharedFlow<Any> = MutableSharedFlow()
    /**
     * This is the same mutable instance as eventFlow, not a read-only view.
     */
    val events: MutableSharedFlow<Any> = eventFlow
    val pushState: MutableStateFlow<PushState> =
        MutableStateFlow(PushState(TelnoTec.isSubscribedToNotifications()))
    /**
     * The initial state is shown until each of the three flows has emitted once.
     * WhileSubscribed(5_000) keeps the upstream alive for 5 s after the last collector leaves, so
     * a quick resubscribe within that time does not restart it or repeat the refresh.
     */
    val uiState: StateFlow<SettingsUiState> =
        combine(
            subscriptionRepository.subscription,
            pushState,
            subscriptionRepository.account,
        ) { subscription, push, account ->
            SettingsUiState(subscription, push, account)
        }
            .onStart { observeEventsSuspendFunction(this@MainViewModel) }
            .stateIn(
                scope,
                SharingStarted.WhileSubscribed(5_000),
                SettingsUiState(UserSubscription(), PushState(), null),
            )

    /**
     * Emits the screen event that matches the current subscription type and status.
     */
    suspend fun navigateBySubscription() {
        // Type NONE wins regardless of status.
        if (subscriptionRepository.subscription.first().type == SubscriptionType.NONE) {
            eventFlow.emit(ShowNoSubscription)
            return
        }
        // The status comes from a second first() read, separate from the type check above.
        when (subscriptionRepository.subscription.first().status) {
            SubscriptionStatus.ACTIVE -> eventFlow.emit(ShowActiveSubscription)
            SubscriptionStatus.SUSPENDED -> eventFlow.emit(ShowSuspendedSubscription)
            else -> eventFlow.emit(ShowSubscriptionStatus)
        }
    }

    fun showConsentSettings(activity: Activity) {
        val onClosed: (Any) -> Unit = { scope.launch { subscriptionStateRefresh(this@MainViewModel) } }
        // Failures of the consent UI (the SDK not ready yet) are logged. The consents are saved
        // before onClosed re-reads the push state.
        runCatching { consentManager.showUi(activity, onClosed) }.onFailure { Timber.e(it) }
    }

    fun showContainerDialog(containerDialogHandler: ContainerViewModel, source: TimelineSource?) {
        if (source != null) {
            // Tracking happens only when a source is given, and before the dialog request.
            tracking.track(SelectContentEvent(source.label, ""))
        }
        containerDialogHandler.showRequest(dialogEntry)
        scope.launch { showDialogSuspendFunction(this@MainViewModel) }
    }

    fun setPushEnabled(enabled: Boolean) {
        // The push update runs asynchronously; the toggle event is dispatched without waiting for
        // it.
        scope.launch { updatePushSuspendFunction(this@MainViewModel, enabled) }
        tracking.track(PushToggleEvent(enabled))
    }

    fun openSettingsWebView(type: SettingsWebViewType) {
        scope.launch { openSettingsWebViewSuspendFunction(this@MainViewModel, type) }
    }

    /**
     * Whether the device lets the app show notifications (read on each resume): the push toggle
     * shows on only while this is true.
     */
    suspend fun loadDeviceSettings(permitted: Boolean) {
        pushState.update { it.copy(permitted = permitted) }
    }

    /**
     * Reads the push subscription that the SDK reports, so a change made elsewhere shows up.
     */
    suspend fun loadSettings() {
        subscriptionStateRefresh(this)
    }

    /** The settings rows that open a settings page: region, news and audio. */
    fun onRegionSelectionClicked() {
        scope.launch { showPushSuspendFunction(this@MainViewModel) }
    }

    fun onNewsSettingsClick() {
        scope.launch { showConsentSuspendFunction(this@MainViewModel) }
    }

    fun onAudioSettingsClick() {
        scope.launch(block = NavigateSuspendLambda(this))
    }

    /** The subscription row: the screen that matches the subscription's type and status. */
    fun onSubscriptionClicked() {
        scope.launch { navigateBySubscription() }
    }
}
