/*
 * Singleton deeplink action that sets the deeplink type extra to home, and that equals any
 * HomeDeeplink.
 */
package app.deeplink;

import android.content.Intent;

public final class HomeDeeplink implements DeeplinkAction {
    public static final HomeDeeplink INSTANCE = new HomeDeeplink();

    @Override
    public Intent apply(Intent intent) {
        intent.putExtra("extra_deeplink_type", "home");
        return intent;
    }

    @Override
    public int hashCode() {
        // A fixed hash keeps hashCode consistent with equals, since every instance is equal.
        return -633044654;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof HomeDeeplink;
    }

    @Override
    public String toString() {
        return "HomeDeeplink";
    }
}
