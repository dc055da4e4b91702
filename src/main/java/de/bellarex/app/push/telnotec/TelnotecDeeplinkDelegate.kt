/*
 * Takes over TelnoTec deep-link handling. urlForDeepLink stores the event and returns null. When a
 * notification is opened, the stored URL is sent to EntryActivity, so nothing opens unless
 * urlForDeepLink ran first.
 */
package de.bellarex.app.push.telnotec

import android.content.Intent
import android.net.Uri
import com.telnotec.sdk.DeepLinkEvent
import com.telnotec.sdk.TelnoTecDelegate
import de.bellarex.app.start.EntryActivity
import org.json.JSONObject

class TelnotecDeeplinkDelegate : TelnoTecDelegate {
    private var deepLinkEvent: DeepLinkEvent? = null
    override fun onNotificationOpened(notification: JSONObject, buttonIndex: Int) {
        super.onNotificationOpened(notification, buttonIndex)
        deepLinkEvent?.let {
            val context = it.context
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(it.url)
            // NEW_TASK lets the event's context, which need not be an activity, start
            // EntryActivity; the URL rides as intent data, whose host continueToApp reads.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.setClass(it.context , EntryActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun urlForDeepLink(deepLinkEvent: DeepLinkEvent): String? {
        this.deepLinkEvent = deepLinkEvent
        return null
    }
}
