/*
 * Keeps a single SettingsPaymentOtherDevice event, named settings_payment_other_device, in the
 * static field instance.
 */
package app.analytics.events;

import app.event.NamedEvent;

public final class SettingsPaymentOtherDevice extends NamedEvent {
    public static final SettingsPaymentOtherDevice instance = new SettingsPaymentOtherDevice("settings_payment_other_device");

    public SettingsPaymentOtherDevice(String name) {
        super(name);
    }

    @Override
    public final boolean equals(Object other) {
        // Any SettingsPaymentOtherDevice equals any other, since names are never compared; one
        // made with a different name still equals instance and hashes the same.
        if (this != other) {
            if (!(other instanceof SettingsPaymentOtherDevice)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return 568496064;
    }

    @Override
    public final String toString() {
        return "SettingsPaymentOtherDevice";
    }
}
