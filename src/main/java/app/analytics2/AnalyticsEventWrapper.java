package app.analytics2;

import tracking.AnalyticsEventBase;

/**
 * Holds the analytics sink that playback events go to; the reference cannot change after
 * construction.
 */
public final class AnalyticsEventWrapper {
    public final AnalyticsEventBase analytics;

    public AnalyticsEventWrapper(AnalyticsEventBase analytics) {
        this.analytics = analytics;
    }
}
