/*
 * Resume listener for the SDK's activity lifecycle monitor that only carries the Intent given at
 * construction.
 */
package app.sdk.bridge;

import android.content.Intent;

import com.telnotec.sdk.ActivityLifecycleMonitor;

public final class IntentResumeListener implements ActivityLifecycleMonitor.ResumeListener {
    public final Intent intent;

    public IntentResumeListener(Intent intent) {
        this.intent = intent;
    }
}
