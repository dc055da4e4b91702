/*
 * Stateless analytics event reported as playback_technology with one shared data map whose type is
 * chromecast; any two instances are equal and share one fixed hash, so the public instance can
 * stand for all of them.
 */
package analytics;

import java.util.Map;

import tracking.Identity;

public final class ChromeCastConnectedEvent implements Identity {

    public static final ChromeCastConnectedEvent instance = new ChromeCastConnectedEvent();

    public static final Map data;

    public ChromeCastConnectedEvent() {
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ChromeCastConnectedEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public Map getData() {
        return ChromeCastConnectedEvent.data;
    }

    @Override
    public String getName() {
        return "playback_technology";
    }

    @Override
    public int hashCode() {
        return -1856414345;
    }

    @Override
    public String toString() {
        return "ChromeCastConnectedEvent";
    }

    static {
        // Built once when the class loads, so every getData call hands back this same map object.
        data = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("type", "chromecast"));
    }
}
