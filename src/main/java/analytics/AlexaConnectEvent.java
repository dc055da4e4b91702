package analytics;

import java.util.Map;

import tracking.Identity;

/**
 * Holds no state, so any two instances are equal and share one fixed hash. It is sent as
 * connect_alexa with an empty map as data.
 */
public final class AlexaConnectEvent implements Identity {

    public static final AlexaConnectEvent instance = new AlexaConnectEvent();

    public AlexaConnectEvent() {
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AlexaConnectEvent)) {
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
        return "connect_alexa";
    }

    @Override
    public int hashCode() {
        return -561805594;
    }

    @Override
    public String toString() {
        return "AlexaConnectEvent";
    }
}
