package app.analytics2;

import events.AnalyticsEventBase;

/**
 * Holds one analytics event; the reference cannot change after construction.
 */
public final class AnalyticsEventWrapper {
    public final AnalyticsEventBase analytics;

    public AnalyticsEventWrapper(AnalyticsEventBase analytics) {
        this.analytics = analytics;
    }
}
