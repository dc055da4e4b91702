/*
 * Holds one analytics event, fixed at construction in a final field.
 */
package news;

import tracking.AnalyticsEventBase;

public final class NewsEventHolder {
    public final AnalyticsEventBase event;

    public NewsEventHolder(AnalyticsEventBase analyticsEventBase) {
        this.event = analyticsEventBase;
    }
}
