/*
 * Event singleton named payment_already_subscribed, created once in the static field instance.
 */
package app.analytics.events;

import app.event.NamedEvent;

public final class PaymentAlreadySubscribed extends NamedEvent {

    public static final PaymentAlreadySubscribed instance = new PaymentAlreadySubscribed("payment_already_subscribed");

    public PaymentAlreadySubscribed(String name) {
        super(name);
    }

    @Override
    public final boolean equals(Object other) {
        // Type alone decides equality: any PaymentAlreadySubscribed matches any other, including
        // one created with another name, and all of them share one constant hashCode.
        if (this != other) {
            if (!(other instanceof PaymentAlreadySubscribed)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return -1548349623;
    }

    @Override
    public final String toString() {
        return "PaymentAlreadySubscribed";
    }
}
