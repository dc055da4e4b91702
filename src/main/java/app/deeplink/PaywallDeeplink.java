/*
 * Singleton deeplink action that sets the deeplink type extra to paywall, and that equals any
 * PaywallDeeplink.
 */
package app.deeplink;

import android.content.Intent;

public final class PaywallDeeplink implements DeeplinkAction {
    public static final PaywallDeeplink INSTANCE = new PaywallDeeplink();

    @Override
    public Intent apply(Intent intent) {
        intent.putExtra("extra_deeplink_type", "paywall");
        return intent;
    }

    @Override
    public int hashCode() {
        // A fixed hash keeps hashCode consistent with equals, since every instance is equal.
        return 2104902635;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof PaywallDeeplink;
    }

    @Override
    public String toString() {
        return "PaywallDeeplink";
    }
}
