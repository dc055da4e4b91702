// Stand-in for the TelnoTec SDK (com.telnotec.sdk), which no registry serves: only the members
// that the app calls, doing the plain local work (state kept in this process, no server).
package com.telnotec.sdk;

import android.util.Log;

import org.json.JSONObject;

public final class TelnoTec {
    private static final String TAG = "TelnoTec";

    private static TelnoTecDelegate delegate;
    private static String userId;
    private static boolean userConsent;
    private static boolean subscribed;
    private static String pushToken;

    private TelnoTec() {
    }

    public static synchronized void setDelegate(TelnoTecDelegate newDelegate) {
        delegate = newDelegate;
    }

    public static synchronized TelnoTecDelegate getDelegate() {
        return delegate;
    }

    /** The HTTP user agent of this device, as the platform reports it. */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "";
    }

    public static synchronized boolean isSubscribedToNotifications() {
        return subscribed;
    }

    /**
     * Subscribes this device to push notifications; fallbackToSettings tells whether a denied
     * permission should lead to the system settings (there is no prompt in the stand-in).
     */
    public static synchronized void subscribeToNotifications(boolean fallbackToSettings) {
        subscribed = true;
    }

    public static synchronized void unsubscribeFromNotifications() {
        subscribed = false;
    }

    public static synchronized void setUserConsent(boolean granted) {
        userConsent = granted;
    }

    /** The consent that the app handed over last. */
    public static synchronized boolean hasUserConsent() {
        return userConsent;
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized String getUserId() {
        return userId;
    }

    /** Events are only recorded while the user has given consent. */
    public static synchronized void trackEvent(String name, JSONObject properties) {
        if (!userConsent) {
            return;
        }
        Log.d(TAG, "event " + name + " " + properties + (userId != null ? " user " + userId : ""));
    }

    /** The device's push token, which the push service hands over. */
    public static synchronized void setPushToken(String token) {
        pushToken = token;
    }

    public static synchronized String getPushToken() {
        return pushToken;
    }
}
