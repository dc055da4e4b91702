/*
 * Analytics event named news_paused whose only data entry is the pause duration in seconds, under
 * the key duration. Equality and hash code depend on durationSec alone.
 */
package news;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import tracking.Identity;

public final class NewsPausedEvent implements Identity {
    public final long durationSec;
    public final Map data;

    public NewsPausedEvent(long j) {
        this.durationSec = j;
        // The map is built once here. Example: 12 gives {duration=12} with a boxed Long value.
        this.data = MapsKt.mapOf(new Pair("duration", Long.valueOf(j)));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NewsPausedEvent) && this.durationSec == ((NewsPausedEvent) obj).durationSec;
    }

    @Override
    public final Map getData() {
        return this.data;
    }

    @Override
    public final String getName() {
        return "news_paused";
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.durationSec);
    }

    @Override
    public final String toString() {
        return "NewsPausedEvent(durationSec=" + this.durationSec + ")";
    }
}
