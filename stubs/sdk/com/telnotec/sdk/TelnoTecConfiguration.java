// Stand-in for the TelnoTec SDK (com.telnotec.sdk), which no registry serves: only the members
// that the app calls.
package com.telnotec.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class TelnoTecConfiguration {
    private TelnoTecConfiguration() {
    }

    /**
     * The SDK's own preferences file in the app's storage. The app hands the SDK no context, so
     * this takes the running application, as the platform keeps it.
     */
    public static SharedPreferences getSharedPreferences() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
        return application.getSharedPreferences("com.telnotec.sdk", Context.MODE_PRIVATE);
    }
}
