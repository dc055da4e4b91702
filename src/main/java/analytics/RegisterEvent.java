package analytics;

import java.util.Map;

import tracking.Identity;

/**
 * Holds no state, so any two instances are equal and share one fixed hash. It is sent as sign_up
 * with an empty map as data.
 */
public final class RegisterEvent implements Identity {

    public static final RegisterEvent instance = new RegisterEvent();

    public RegisterEvent() {
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RegisterEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public Map getData() {
        return kotlin.collections.MapsKt.emptyMap();
    }

    @Override
    public String getName() {
        return "sign_up";
    }

    @Override
    public int hashCode() {
        return -259834710;
    }

    @Override
    public String toString() {
        return "RegisterEvent";
    }
}
