/*
 * Feeds each value of the player view model's navigationEvents flow to an ActivityEventHandler in
 * dialog-action mode (1), which casts it to DialogAction, suspending while it collects.
 */
package app.main

import de.bellarex.app.MainActivity
import kotlinx.coroutines.CoroutineScope

class PurchaseObserverCoroutine(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val playerViewModel = activity.playerViewModel
        val playerViewModel2 = playerViewModel.value
        val navigationEvents = playerViewModel2.navigationEvents
        val handler = ActivityEventHandler(activity, 1)
        navigationEvents.collect(handler)
    }
}
