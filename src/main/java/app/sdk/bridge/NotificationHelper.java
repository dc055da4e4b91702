/*
 * Static wrappers over Android calls for broadcast receiver registration and notification channel
 * setup; each method forwards its arguments and keeps no state.
 */
package app.sdk.bridge;

import app.dispatch4.BillingReceiver;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.provider.Settings;

public abstract class NotificationHelper {

    public static void registerReceiver(Context context, BillingReceiver receiver, IntentFilter filter, int flags) {
        // The flags overload of Context.registerReceiver exists from API 26.
        context.registerReceiver(receiver, filter, flags);
    }

    public static void registerBillingReceiver(Context context, BillingReceiver receiver, IntentFilter filter, int flags) {
        // Only senders holding the named permission can deliver to this receiver, and the null
        // scheduler runs onReceive on the main thread.
        context.registerReceiver(
            receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags
        );
    }

    public static NotificationChannelGroup createChannelGroup(String id, String name) {
        return new NotificationChannelGroup(id, name);
    }

    public static void setDefaultChannelName(NotificationChannel channel) {
        channel.setName("Notifications");
    }

    public static void setDefaultSound(NotificationChannel channel, AudioAttributes attributes) {
        // Uses the system default notification sound together with the caller's audio attributes.
        channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, attributes);
    }

    public static void doNothing() {
    }
}
