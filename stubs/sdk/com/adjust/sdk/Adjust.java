// Stand-in for the Adjust SDK (com.adjust.sdk), which no registry serves: only the members that
// the app calls, doing the plain local work (kept in this process, nothing is sent).
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

public final class Adjust {
    private static final String TAG = "Adjust";

    private static AdjustConfig config;
    private static Boolean measurementConsent;
    private static String pushToken;

    private Adjust() {
    }

    /** Starts the SDK once; an invalid config or a second start is refused with a log line. */
    public static synchronized void initSdk(AdjustConfig adjustConfig) {
        if (adjustConfig == null || !adjustConfig.isValid()) {
            log(LogLevel.ERROR, adjustConfig, "AdjustConfig not initialized correctly");
            return;
        }
        if (config != null) {
            log(LogLevel.ERROR, adjustConfig, "Adjust already initialized");
            return;
        }
        config = adjustConfig;
        log(LogLevel.INFO, config, "Adjust started in " + config.environment);
    }

    public static synchronized void trackMeasurementConsent(boolean consent) {
        measurementConsent = consent;
        log(LogLevel.DEBUG, config, "measurement consent " + consent);
    }

    public static synchronized void setPushToken(String token, Context context) {
        pushToken = token;
        log(LogLevel.DEBUG, config, "push token set");
    }

    /** The push token that the app handed over last. */
    public static synchronized String getPushToken() {
        return pushToken;
    }

    /** Only tracked once the SDK is started and measurement has not been refused. */
    public static synchronized void trackPlayStoreSubscription(AdjustPlayStoreSubscription subscription) {
        if (config == null || Boolean.FALSE.equals(measurementConsent) || subscription == null) {
            return;
        }
        log(LogLevel.INFO, config, "track " + subscription);
    }

    private static void log(LogLevel level, AdjustConfig cfg, String message) {
        LogLevel threshold = cfg != null ? cfg.logLevel : LogLevel.INFO;
        if (threshold != LogLevel.SUPPRESS && level.androidLogLevel >= threshold.androidLogLevel) {
            Log.println(level.androidLogLevel, TAG, message);
        }
    }
}
