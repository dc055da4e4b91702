package analytics;

import java.util.Map;

import analytics.events.TelnoTecEvent;
import tracking.Identity;
import tracking.TrackableEvent;

/**
 * Holds no state, so any two instances are equal and share one fixed hash. It is sent as logout
 * with an empty map as data.
 */
public final class LogoutEvent implements Identity, TrackableEvent, TelnoTecEvent {

    public static final LogoutEvent instance = new LogoutEvent();

    public LogoutEvent() {
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LogoutEvent)) {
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
        return "logout";
    }

    @Override
    public int hashCode() {
        return -782323997;
    }

    @Override
    public String toString() {
        return "LogoutEvent";
    }
}
