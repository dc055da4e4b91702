/*
 * Analytics event named news_complete with no data. A shared INSTANCE exists, and any two
 * instances are equal and share one fixed hash code.
 */
package news;

import java.util.Map;

import java.util.Collections;

import tracking.Identity;

public final class NewsCompleteEvent implements Identity {
    public static final NewsCompleteEvent INSTANCE = new NewsCompleteEvent();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof NewsCompleteEvent;
    }

    @Override
    public final Map getData() {
        // The empty map means the event carries no parameters.
        return Collections.emptyMap();
    }

    @Override
    public final String getName() {
        return "news_complete";
    }

    @Override
    public final int hashCode() {
        return 974284647;
    }

    @Override
    public final String toString() {
        return "NewsCompleteEvent";
    }
}
