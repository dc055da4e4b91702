/*
 * Builds a lookup table sized to the number of SubscriptionStatus constants. Slot 0 maps to case
 * 1, slot 1 maps to case 2, and every other slot stays 0.
 */
package app.settings3;

import enums.EntryList;
import subscription.SubscriptionStatus;

public abstract class DialogTypeMapping {
    public static final int[] $SwitchMap$subscription$SubscriptionStatus;

    static {
        int[] mapping = new int[SubscriptionStatus.values().length];
        // If reading $ENTRIES throws NoSuchFieldError, the error is swallowed and this slot keeps
        // 0.
        try {
            EntryList entries = SubscriptionStatus.$ENTRIES;
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            EntryList entries = SubscriptionStatus.$ENTRIES;
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$subscription$SubscriptionStatus = mapping;
    }
}
