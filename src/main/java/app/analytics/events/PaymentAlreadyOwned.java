/*
 * Holds one PaymentAlreadyOwned event in instance, built with the name payment_already_owned.
 */
package app.analytics.events;

import app.event.NamedEvent;

public final class PaymentAlreadyOwned extends NamedEvent {
    public static final PaymentAlreadyOwned instance = new PaymentAlreadyOwned("payment_already_owned");

    public PaymentAlreadyOwned(String name) {
        super(name);
    }

    @Override
    public final boolean equals(Object other) {
        // Any two PaymentAlreadyOwned objects are equal whatever name they carry, so a second one
        // made through the public constructor equals instance and shares its fixed hash.
        if (this != other) {
            if (!(other instanceof PaymentAlreadyOwned)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return 1121539670;
    }

    @Override
    public final String toString() {
        return "PaymentAlreadyOwned";
    }
}
