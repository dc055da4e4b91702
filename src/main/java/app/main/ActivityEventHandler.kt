/*
 * Routes each value of a collected flow to one of three actions, chosen by the eventType given at
 * construction. With 0 the value is handled as a purchase, with 1 as a DialogAction, and with any
 * other number the value is ignored and the review prompt starts. ObservePurchasesCoroutine
 * collects with 0 and PurchaseObserverCoroutine with 1. The follow-up work of each action is
 * launched in another scope instead of running inside emit.
 */
package app.main

import androidx.lifecycle.viewModelScope
import app.dialog.DialogAction
import app.review.ReviewLauncher
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import de.bellarex.app.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ActivityEventHandler(private val activity: MainActivity, private val eventType: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (eventType) {
            0 -> onPurchase(value as Purchase?)
            // The value is cast, not checked, so a value of another type makes emit throw.
            1 -> dispatchNavigationEvent(value as DialogAction)
            else -> {
                val review = activity.review
                // This launches in the review object's own scope rather than the collector's, and
                // emit returns without waiting for the prompt.
                review.scope.launch {
                    ReviewLauncher(
                        review,
                        activity
                    ).launch()
                }
            }
        }
    }

    suspend fun onPurchase(purchase: Purchase?) {
        purchase?.apply {
            // Only a successful processPurchase stops the player and reconnects the user's
            // subscription state. A failure is ignored.
            activity.navigationViewModel.value.processPurchase(this).onSuccess {
                val navigationViewModel = activity.navigationViewModel.value
                val playlistController = navigationViewModel.player
                // With no player attached the stop is skipped, but the billing reconnect below
                // still runs.
                if (playlistController != null) {
                    val player = playlistController.controller
                    player.stop()
                    player.clearMediaItems()
                }
                // emit returns before the reconnect finishes.
                navigationViewModel.viewModelScope.launch {
                    BillingConnectionSuspend(navigationViewModel).invokeSuspend()
                }
            }
        }
    }

    fun dispatchNavigationEvent(action: DialogAction) {
        when (action) {
            // Each of these three answers starts the push subscription, which returns early unless
            // the push store still says to ask; any other action is ignored.
            DialogAction.ENABLE, DialogAction.DISMISS, DialogAction.LATER -> {
                activity.lifecycleScope.launch(
                    block = NotificationsSubscribeCoroutine(
                        activity
                    )
                )
            }
            else -> Unit
        }
    }
}
