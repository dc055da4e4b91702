/*
 * Starts the push notification subscription only when the push settings store says to ask. The ask
 * is recorded in the store before subscribing, so it stays recorded even if the subscribe call
 * throws.
 */
package app.main

import com.telnotec.sdk.TelnoTec
import de.bellarex.app.MainActivity
import kotlinx.coroutines.CoroutineScope

class NotificationsSubscribeCoroutine(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settingsStore = activity.pushSettings
        val shouldAsk = settingsStore.shouldAskPushPermission()
        if (!shouldAsk) {
            return
        }
        settingsStore.setPushAsked()
        // Fails fast if the push provider has not been set up yet
        activity.pushProvider
        TelnoTec.subscribeToNotifications(false)
        return
    }
}
