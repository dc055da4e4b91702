/*
 * Analytics event named news_skipped that records the duration in seconds as its single data
 * entry, keyed duration. Two events are equal when their durationSec values match, and the hash
 * follows the same field.
 */
package news;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import tracking.Identity;

public final class NewsSkippedEvent implements Identity {
    public final long durationSec;
    public final Map data;

    public NewsSkippedEvent(long j) {
        this.durationSec = j;
        // The data is fixed when the event is created. Example: 30 becomes {duration=30}, holding
        // a Long.
        this.data = MapsKt.mapOf(new Pair("duration", Long.valueOf(j)));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NewsSkippedEvent) && this.durationSec == ((NewsSkippedEvent) obj).durationSec;
    }

    @Override
    public final Map getData() {
        return this.data;
    }

    @Override
    public final String getName() {
        return "news_skipped";
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.durationSec);
    }

    @Override
    public final String toString() {
        return "NewsSkippedEvent(durationSec=" + this.durationSec + ")";
    }
}
