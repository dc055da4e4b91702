/*
 * Feeds each value of the navigation view model's purchaseScope flow to an ActivityEventHandler in
 * purchase mode (0), suspending while it collects.
 */
package app.main

import de.bellarex.app.MainActivity
import kotlinx.coroutines.CoroutineScope

class ObservePurchasesCoroutine(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val navigationViewModel = activity.navigationViewModel.value
        val purchaseFlow = navigationViewModel.purchaseScope
        val handler = ActivityEventHandler(activity, 0)
        purchaseFlow.collect(handler)
    }
}
