/*
 * Connects to the Play Billing client as a lifecycle observer and republishes its subscription
 * data as flows. onCreate builds the client and starts a connection. Once setup succeeds,
 * onBillingSetupFinished asks for product details and then for owned subscriptions, and the
 * library answers through the listener methods this class implements. Product details go into one
 * StateFlow. Purchases from both the query and purchase updates pass through processPurchases into
 * another, and cancel or already-owned results become one-off events. onCreate must run first,
 * since billingClient is only assigned there.
 */
package app.billing

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.billing.model.PurchaseAlreadyOwned
import app.billing.model.PurchaseCanceled
import app.flowutil.DerivedFlow
import app.subscription.SubscriptionProductId
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The same instance is passed as the listener for setup, product-details, purchase-query and
 * purchase-update callbacks, so all billing results come back into this class.
 */
class BillingClientLifecycle(
    applicationContext: Context,
) : DefaultLifecycleObserver, ProductDetailsResponseListener, BillingClientStateListener,
    PurchasesUpdatedListener, PurchasesResponseListener {
    private val context: Context = applicationContext
    /**
     * Coroutines here are launched from billing callbacks only to emit; the SupervisorJob keeps
     * one failed child from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Assigned in onCreate; reading it earlier, as queryPurchases or onDestroy do, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient

    /**
     * Starts empty and is replaced as a whole by onProductDetailsResponse after an OK answer.
     */
    private val productDetails: MutableStateFlow<List<ProductDetails>> = MutableStateFlow(emptyList())

    /**
     * Expose the product details to the UI layer
     */
    val productDetailsFlow: StateFlow<List<ProductDetails>> = productDetails.asStateFlow()

    /**
     * The single source behind purchasesFlow and purchaseUpdates; only processPurchases writes it.
     */
    private val purchases: MutableStateFlow<List<Purchase>> = MutableStateFlow(emptyList())

    /**
     * Expose the acknowledged purchases to the UI layer
     */
    val purchasesFlow = DerivedFlow<List<Purchase>>(purchases, 6)

    /**
     * Expose the purchases that still wait for acknowledgement to the UI layer
     */
    val purchaseUpdates = DerivedFlow<List<Purchase>>(purchases, 7)

    /**
     * Expose events to the UI layer
     */
    private val events = MutableSharedFlow<Any>()
    /**
     * The mutable flow itself is exposed. It has no replay or buffer, so an event emitted while
     * nobody collects is dropped.
     */
    val eventChannel = events


    /**
     * Called by the Billing Library in response to queryPurchasesAsync.
     */
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: List<Purchase>,
    ) {
        // The list is passed on as delivered; processPurchases decides whether it replaces the
        // stored one.
        processPurchases(purchases)
    }


    /**
     * Query Google Play Billing for existing purchases.
     *
     * New purchases will be provided to onPurchasesUpdated.
     */
    fun queryPurchases() {
        // startConnection is asynchronous; a successful connection calls queryPurchases again from
        // onBillingSetupFinished, so the unready client is not queried here.
        if (!billingClient.isReady) {
            Timber.e("queryPurchases: BillingClient is not ready")
            billingClient.startConnection(this)
            return
        }
        // Only subscription purchases are queried; the answer arrives in onQueryPurchasesResponse
        // on this instance.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(ProductType.SUBS)
                .build(),
            this
        )
    }

    /**
     * Send purchases to the StateFlow when the list has changed
     */
    private fun processPurchases(purchasesList: List<Purchase>?) {
        Timber.d("processPurchases: ${purchasesList?.size} purchase(s)")
        // A null list is only logged, and the stored purchases stay as they were.
        purchasesList?.let { list ->
            if (purchases.value.areNewPurchases(list)) {
                // The comparison uses the value at call time while the write happens in a launched
                // coroutine; on a MutableStateFlow, emit simply sets the value.
                scope.launch {
                    purchases.emit(list)
                }
            } else {
                Timber.d("processPurchases: Purchase list has not changed")
            }
        } ?: run {
            Timber.d("processPurchases: Purchase list has not changed")
        }
    }

    /**
     * Check if purchases have changed before processing
     */
    private fun List<Purchase>.areNewPurchases(purchasesList: List<Purchase>): Boolean {
        // A different size means a change. With equal sizes, each new purchase is matched by its token
        // against the old list. A missing match, or a match that is not equal, counts as a change.
        // For example, old [p] and new [q] with equal tokens but p != q gives true.
        if (size != purchasesList.size) return true
        return purchasesList.any { purchase ->
            firstOrNull { it.purchaseToken == purchase.purchaseToken } != purchase
        }
    }

    /**
     * Only logged; a later queryPurchases call starts a new connection when the client is not
     * ready.
     */
    override fun onBillingServiceDisconnected() {
        Timber.d("onBillingServiceDisconnected")
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Timber.d("onBillingSetupFinished: $responseCode $debugMessage")
        // Only OK starts the queries; any other setup code is just logged, and nothing is queried
        // until a later connection succeeds.
        when (responseCode) {
            BillingResponseCode.OK -> {
                // The BillingClient is ready. You can query purchases and details here.
                val builder = QueryProductDetailsParams.newBuilder()
                // Builds one product entry per SubscriptionProductId value, each typed SUBS; for
                // example, three enum values give a three-product request.
                SubscriptionProductId.entries
                    .map { product ->
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(product.productId)
                            .setProductType(ProductType.SUBS)
                            .build()
                    }
                    .let { list -> builder.setProductList(list) }
                Timber.i("queryProductDetailsAsync")
                // This request and the purchase query below are both asynchronous and independent,
                // so their answers may arrive in either order.
                billingClient.queryProductDetailsAsync(
                    builder.build(),
                    this
                )

                // Query for existing subscription products that have been purchased.
                queryPurchases()
            }
        }
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        result: QueryProductDetailsResult,
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage: String = billingResult.debugMessage
        val messagePrefix = "onProductDetailsResponse:"
        when {
            responseCode == BillingResponseCode.OK -> {
                val expectedProductDetailsCount = SubscriptionProductId.entries.size
                val productDetailsList = result.productDetailsList
                // An empty OK answer clears any details published earlier rather than keeping
                // them.
                if (productDetailsList.isEmpty()) {
                    productDetails.value = emptyList()
                    Timber.e(
                        "$messagePrefix Expected $expectedProductDetailsCount, Found null ProductDetails. " +
                                "Check to see if the products you requested are correctly published " +
                                "in the Google Play Console."
                    )
                } else {
                    // A partial list is still published. With three expected ids and two returned,
                    // the flow gets the two, and only an error is logged.
                    productDetails.value = productDetailsList
                    val productDetailsCount = productDetailsList.size
                    if (productDetailsCount == expectedProductDetailsCount) {
                        Timber.i(
                            "$messagePrefix Found $productDetailsCount ${"ProductDetails"}"
                        )
                    } else {
                        Timber.e(
                            "$messagePrefix Expected $expectedProductDetailsCount, Found " +
                                    "$productDetailsCount ${"ProductDetails"}. " +
                                    "Check to see if the products you requested are correctly published " +
                                    "in the Google Play Console."
                        )
                    }
                }
            }

            // Codes in this list are logged as warnings and every other non-OK code as an error;
            // neither branch changes productDetails.
            responseCode in listOf(
                BillingResponseCode.ITEM_UNAVAILABLE,
                BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingResponseCode.ITEM_NOT_OWNED,
                BillingResponseCode.USER_CANCELED,
            ) -> Timber.w("$messagePrefix $responseCode $debugMessage")

            else -> Timber.e("$messagePrefix $responseCode $debugMessage")
        }
    }

    /**
     * Builds a fresh client on each call, since an ended client cannot be reused; pending
     * purchases are enabled for one-time products.
     */
    override fun onCreate(owner: LifecycleOwner) {
        Timber.v("onCreate")
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val msgPrefix = "onDestroy"
        Timber.v("$msgPrefix")
        // endConnection runs only when the client is ready, so a client that is still connecting
        // is not ended here.
        if (billingClient.isReady) {
            Timber.d("BillingClient can only be used once - closing")
            // BillingClient can only be used once.
            // After calling endConnection(),
            // you must create a new BillingClient instance.
            billingClient.endConnection()
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        val responseCode: Int = billingResult.responseCode
        val debugMessage: String = billingResult.debugMessage
        Timber.d("onPurchasesUpdated: $responseCode $debugMessage")
        // Codes not matched below, such as a disconnected service, get no handling beyond the
        // debug log above.
        when (responseCode) {
            BillingResponseCode.OK -> {
                // A null list under OK reaches processPurchases(null), which only logs, so the
                // stored purchases are unchanged.
                list?.let { purchases -> processPurchases(purchases) } ?: run {
                    Timber.d("onPurchasesUpdated: null purchase list")
                    processPurchases(null)
                }
            }

            BillingResponseCode.USER_CANCELED -> {
                Timber.i("onPurchasesUpdated: User canceled the purchase")
                // Emitted on the shared events flow; if no one is collecting at that moment, the
                // event is lost.
                scope.launch {
                    events.emit(PurchaseCanceled)
                }
            }

            // Only logged; no event reaches the UI for this code.
            BillingResponseCode.DEVELOPER_ERROR -> {
                Timber.e("Google Play Console not properly setup - ID must match APK & signed with release key")
            }

            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Timber.i("onPurchasesUpdated: The user already owns this item")
                // As with cancellation, the event reaches only collectors that are active when it
                // is emitted.
                scope.launch {
                    events.emit(PurchaseAlreadyOwned)
                }
            }
        }
    }
}
