/*
 * One PaymentMultiplePurchases event, named payment_multiple_purchases, is kept in instance for
 * reuse.
 */
package app.analytics.events;

import app.event.NamedEvent;

public final class PaymentMultiplePurchases extends NamedEvent {
    public static final PaymentMultiplePurchases instance = new PaymentMultiplePurchases("payment_multiple_purchases");

    public PaymentMultiplePurchases(String name) {
        super(name);
    }

    @Override
    public final boolean equals(Object other) {
        // Returns true for the same object or for any other PaymentMultiplePurchases without
        // comparing names; the fixed hashCode keeps hashed collections consistent with that.
        if (this != other) {
            if (!(other instanceof PaymentMultiplePurchases)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return -84136999;
    }

    @Override
    public final String toString() {
        return "PaymentMultiplePurchases";
    }
}
