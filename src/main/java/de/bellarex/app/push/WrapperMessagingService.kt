/*
 * Sends Firebase Cloud Messaging events to both Adjust and the TelnoTec push SDK. The current
 * token goes to Adjust on creation, and each refreshed token goes to both SDKs. Data messages go
 * either to Adjust's uninstall check or on to TelnoTec.
 */
package de.bellarex.app.push

import com.adjust.sdk.Adjust
import com.adjust.sdk.Util
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telnotec.sdk.push.fcm.FirebaseMessagingService as TelnoTecFirebaseMessagingService
import app.logging.Log2

class WrapperMessagingService: FirebaseMessagingService() {
    override fun onCreate() {
        super.onCreate()
        // Get FCM token
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Adjust.setPushToken(task.result, this)
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Messages whose data map is empty are handled by neither SDK.
        if(message.data.isNotEmpty()) {
            // Adjust uninstall detection messages stop here and are not passed on to TelnoTec.
            if (Util.isAdjustUninstallDetectionPayload(message.data)) {
                Log2.logger.debug("Adjust uninstall detection payload received")
            } else {
                Log2.logger.debug("Other data payload received")
                TelnoTecFirebaseMessagingService.onMessageReceived(this, message)
            }
        }
    }

    override fun onNewToken(token: String) {
        // Every new token goes to both Adjust and TelnoTec.
        Adjust.setPushToken(token, this)
        TelnoTecFirebaseMessagingService.onNewToken(this, token)
    }
}
