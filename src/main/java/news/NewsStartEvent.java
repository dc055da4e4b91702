/*
 * Analytics event named news_start with an empty data map. INSTANCE is the shared instance;
 * equality accepts any instance of the class, and the hash code is a fixed constant.
 */
package news;

import java.util.Map;

import java.util.Collections;

import tracking.Identity;

public final class NewsStartEvent implements Identity {
    public static final NewsStartEvent INSTANCE = new NewsStartEvent();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof NewsStartEvent;
    }

    @Override
    public final Map getData() {
        // This event has no parameters to report.
        return Collections.emptyMap();
    }

    @Override
    public final String getName() {
        return "news_start";
    }

    @Override
    public final int hashCode() {
        return -417042798;
    }

    @Override
    public final String toString() {
        return "NewsStartEvent";
    }
}
