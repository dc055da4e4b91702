package analytics;

import java.util.Map;

import tracking.Identity;

/**
 * Holds no state, so any two instances are equal and share one fixed hash. It is sent as login
 * with an empty map as data.
 */
public final class LoginEvent implements Identity {

    public static final LoginEvent instance = new LoginEvent();

    public LoginEvent() {
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LoginEvent)) {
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
        return "login";
    }

    @Override
    public int hashCode() {
        return 1611837086;
    }

    @Override
    public String toString() {
        return "LoginEvent";
    }
}
