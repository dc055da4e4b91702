package app.main

import app.events.EventTracker as ECommerceTracking
import app.billing.PurchaseRepository
import app.flow.continuations.PlayerHolder
import app.listener.MediaSessionController
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.equalizer.viewmodel.PlayerAwareViewModel

class SubscriptionViewModel(
    override val playerManager: MediaSessionController,
    val billingRepository: PurchaseRepository,
    val consentCallbacks: PlayerHolder,
    val eCommerceTracking: ECommerceTracking
) : PlayerAwareViewModel() {

    init {
        registerSelf()

        scope.launch { BillingObserverSuspend(this@SubscriptionViewModel).invokeSuspend() }
    }

    suspend fun processPurchase(purchase: Purchase): Result<Any?> {
        // Tracking and the product query run on Dispatchers.IO. The caller suspends until the
        // Result is ready.
        return withContext(Dispatchers.IO) { PurchaseTrackingSuspend(purchase, this@SubscriptionViewModel).invokeSuspend() }
    }

    /**
     * Declared after init, so this is assigned only after registerSelf and the launch. Holds null
     * until the purchase flow emits. The purchases still waiting for acknowledgement are the ones
     * the backend has not claimed yet (it acknowledges them when it takes them).
     */
    val purchaseScope = flow { billingRepository.purchaseUpdates.collect(PurchaseFlowCollector(this, this@SubscriptionViewModel)) }.stateIn(
        scope,
        SharingStarted.WhileSubscribed(),
        null
    )
}
