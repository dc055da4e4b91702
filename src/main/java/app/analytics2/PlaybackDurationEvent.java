/*
 * Builds one of two named analytics events from playback information, and the constructor used
 * decides which. The four-argument constructor sets kind 1 and stores the channel name, channel
 * id, category id and the category's value under channel_type. The PlaybackDetails constructor
 * sets kind 0 and stores a duration in place of the channel type. getName and getData both switch
 * on kind, so the event name and its payload always match the constructor that ran.
 */
package app.analytics2;

import java.util.Map;

import analytics.ContentCategory;

import tracking.Identity;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class PlaybackDurationEvent implements Identity {
    // 0 is the duration event, 1 the 60-second playback event.
    public final int kind;
    public final Object analyticsData;

    public PlaybackDurationEvent(String channelName, String channelId, String categoryId, ContentCategory contentCategory) {
        this.kind = 1;
        this.analyticsData = MapsKt.mapOf(new Pair("channel_name", channelName), new Pair("channel_id", channelId), new Pair("category_id", categoryId), new Pair("channel_type", contentCategory.getValue()));
    }

    public PlaybackDurationEvent(PlaybackDetails details) {
        this.kind = 0;
        this.analyticsData = MapsKt.mapOf(new Pair("channel_name", details.channelName), new Pair("channel_id", details.channelId), new Pair("category_id", details.categoryId), new Pair("duration", details.duration));
    }

    @Override
    public final Map getData() {
        switch (this.kind) {

            case 0:
                return internalData();

            // Any kind other than 0 is treated as the 60-second event, and both helper methods
            // return the same stored map.
            default:
                return fallbackData();
        }
    }

    private final Map fallbackData() {
        return (Map) this.analyticsData;
    }

    private final Map internalData() {
        return (Map) this.analyticsData;
    }

    @Override
    public final String getName() {
        switch (this.kind) {

            case 0:
                return "playback_duration";

            default:

                return "playback_60";

        }
    }
}
