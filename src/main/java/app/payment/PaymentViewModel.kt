package app.payment

import app.events.EventTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.PurchaseRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.network.NetworkMonitor
import app.flow.continuations.PlayerHolder
import app.subscription.SubscriptionProduct as ProductInfo
import app.subscription.SubscriptionProductId as ProductPlan
import app.settings.UserSettings
import app.enums.PaymentUiState
import analytics.events.CancelCheckoutEvent
import app.analytics.events2.TrackingPurchaseItem
import app.dialog.PaymentDone
import app.dialog.WebSettings
import de.bellarex.common.navigation.SettingsWebViewType

class PaymentViewModel(
    savedStateHandle: SavedStateHandle,
    val billingRepository: PurchaseRepository,
    val settings: UserSettings?,
    val analytics: PlayerHolder?,
    val tracking: EventTracker,
    val networkMonitor: NetworkMonitor
) : ViewModel() {

    val offersChannel: MutableSharedFlow<Any>
    val offersFlow: SharedFlow<Any>
    @JvmField val eventsChannel: MutableSharedFlow<Any>
    val eventsFlow: SharedFlow<Any>
    @JvmField val selectedPlan: MutableStateFlow<PaymentUiState>
    val uiState: StateFlow<PaymentUiState>

    init {
        eventsChannel = MutableSharedFlow()
        eventsFlow = eventsChannel
        selectedPlan = MutableStateFlow(PaymentUiState())
        // uiState is a read-only view of selectedPlan. The start action runs whenever sharing
        // starts, and sharing stops five seconds after the last subscriber leaves, so brief gaps
        // such as configuration changes keep it running.
        uiState = selectedPlan
            .onStart(UiStateStartAction(this))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), PaymentUiState())
        offersChannel = MutableSharedFlow()
        offersFlow = offersChannel

        // The caller may ask to preselect the yearly ad-free plan
        val preselectedPlan = savedStateHandle.get<Boolean>("select_ad_free")
        // A missing key counts the same as false.
        if (preselectedPlan != null && preselectedPlan) {
            viewModelScope.launch(block = SelectAdFreeContinuation(this, ProductPlan.AD_FREE_YEAR))
        }

        // The billing connection is MainActivity's: it registers BillingClientLifecycle on its
        // lifecycle, whose onCreate connects.
        viewModelScope.launch {
            // Three independent jobs in this scope, so cancelling it cancels all three.
            launch(block = ProductStateCollector(this@PaymentViewModel))
            launch(block = PurchaseStateCollector(this@PaymentViewModel))
            launch(block = Context2(this@PaymentViewModel))
        }
    }

    /**
     * Takes a single snapshot of product details, suspending until one is emitted, and returns the
     * first product with a matching plan, or null.
     */
    suspend fun findEntitlementByPlan(plan: ProductPlan): ProductInfo? {
        val result = billingRepository.productDetailsFlow.first()
        return result.firstOrNull { it.product == plan }
    }

    /**
     * uiState.value follows selectedPlan only while uiState has subscribers; otherwise it holds
     * the initial or last seen state.
     */
    suspend fun getSelectedEntitlement(): ProductInfo? {
        val plan = uiState.value.selectedProductId
        val result = billingRepository.productDetailsFlow.first()
        return result.firstOrNull { it.product == plan }
    }

    /** A tap on a plan card selects that plan (and tracks its item, as the preselection does). */
    fun onProductSelected(plan: ProductPlan) {
        viewModelScope.launch(block = SelectAdFreeContinuation(this, plan))
    }

    /**
     * The buy button: the selected plan's Play purchase (an upgrade of the active subscription
     * when there is one). The fragment launches the billing flow that offersFlow hands it.
     */
    fun onBuyClick() {
        viewModelScope.launch(block = BuyContinuation(this))
    }

    /** The terms-of-use (AGB) link: opens the settings web view with the terms of use. */
    fun onAGBClick() {
        viewModelScope.launch { eventsChannel.emit(WebSettings(SettingsWebViewType.TERMS_OF_USE)) }
    }

    /** The support link of the error page: the fragment opens a mail to the support address. */
    fun onSupportClick() {
        viewModelScope.launch { offersChannel.emit(SupportRequest) }
    }

    /**
     * The success page after the backend took the purchase: it names the selected plan (its
     * title resource) and the signed-in listener (the account's mail address).
     */
    suspend fun doneDestination(): PaymentDone {
        val product = getSelectedEntitlement()
        val userName = analytics?.emailFlow?.first() ?: ""
        return PaymentDone(userName, product?.titleRes ?: 2132083281)
    }

    /** A checkout that the listener left in Play's purchase sheet is tracked for the selected plan. */
    suspend fun trackCancelCheckout() {
        getSelectedEntitlement()?.let {
            val item = TrackingPurchaseItem(it.productDetails.name, it.productDetails.productId)
            tracking.tracker.track(CancelCheckoutEvent(item))
        }
    }
}
