package app.settings3

import analytics.AnalyticsTracker
import analytics.PushToggleEvent
import analytics.SourceEvent
import analytics.TimelineSource
import app.common.ErrorHandler
import app.dialog.ContainerViewModel
import app.dialog.NavEntry
import push.PushState
import app.settings.actions.ViewModelCallback
import app.base.BaseViewModel
import auth.SubscriptionStatus
import auth.SubscriptionType
import auth.UserSubscription
import com.telnotec.sdk.TelnoTec
import consent.ConsentManager
import consent.ConsentSettingsAction
import de.bellarex.common.navigation.SettingsWebViewType
import host.HostActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import push.PushProvider
import pushconsent.PushConsent
import subscription.SubscriptionRepository
import util.SafeCall

class MainViewModel(
    val subscriptionRepository: SubscriptionRepository,
    val dialogEntry: NavEntry,
    val pushProvider: PushProvider,
    val consentManager: ConsentManager,
    val pushConsent: PushConsent,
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

    fun showConsentSettings(activity: HostActivity) {
        val onClosed = ViewModelCallback(this, 2)
        // Failures of the consent action go to ErrorHandler(15) through SafeCall. onClosed is
        // handed to the action.
        SafeCall.run(ConsentSettingsAction(consentManager, activity, onClosed, 0), ErrorHandler(15))
    }

    fun showContainerDialog(containerDialogHandler: ContainerViewModel, source: TimelineSource?) {
        if (source != null) {
            // Tracking happens only when a source is given, and before the dialog request.
            tracking.track(SourceEvent(source.label, ""))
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
}
