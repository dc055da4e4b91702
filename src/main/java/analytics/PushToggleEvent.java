/*
 * Analytics event named push_notifications that records whether a toggle was switched on or off.
 * Equality, hash and data all derive from the single active flag, so two events with the same flag
 * are equal and hash alike.
 */
package analytics;

import java.util.Map;

import tracking.Identity;

public final class PushToggleEvent implements Identity {

    public final boolean active;
    public final Map data;

    public PushToggleEvent(boolean active) {
        this.active = active;
        // The map is built once here: true gives toggle=yes and false gives toggle=no, and getData
        // returns that same map on each call.
        String toggle = active ? "yes" : "no";
        this.data = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("toggle", toggle));
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PushToggleEvent) {
                PushToggleEvent pushToggleEvent = (PushToggleEvent) other;
                if (this.active == pushToggleEvent.active) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Map getData() {
        return this.data;
    }

    @Override
    public final String getName() {
        return "push_notifications";
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.active);
    }

    @Override
    public final String toString() {
        return "PushToggleEvent(active=" + this.active + ")";
    }
}
