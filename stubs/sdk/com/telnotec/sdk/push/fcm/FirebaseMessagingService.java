// Stand-in for the TelnoTec SDK (com.telnotec.sdk), which no registry serves: only the members
// that the app calls, doing the plain local work (no server).
package com.telnotec.sdk.push.fcm;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.telnotec.sdk.DeepLinkEvent;
import com.telnotec.sdk.TelnoTec;
import com.telnotec.sdk.TelnoTecDelegate;

import java.util.Map;

/** Hands FCM messages and tokens that the app's own service receives to the SDK. */
public final class FirebaseMessagingService {
    private FirebaseMessagingService() {
    }

    /** A data message with a "url" entry is a deep link, which goes to the app's delegate. */
    public static void onMessageReceived(Context context, RemoteMessage message) {
        Map<String, String> data = message.getData();
        String url = data.get("url");
        TelnoTecDelegate delegate = TelnoTec.getDelegate();
        if (url != null && delegate != null) {
            delegate.urlForDeepLink(new DeepLinkEvent(context, url));
        }
    }

    public static void onNewToken(Context context, String token) {
        TelnoTec.setPushToken(token);
    }
}
