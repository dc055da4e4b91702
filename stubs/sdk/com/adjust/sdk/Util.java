// Stand-in for the Adjust SDK (com.adjust.sdk), which no registry serves: only the members that
// the app calls, doing the plain local work (kept in this process, nothing is sent).
package com.adjust.sdk;

import java.util.Map;

public final class Util {
    private Util() {
    }

    /** Adjust's uninstall-detection pushes carry adjust_purpose = "uninstall detection". */
    public static boolean isAdjustUninstallDetectionPayload(Map<String, String> payload) {
        if (payload == null) {
            return false;
        }
        return "uninstall detection".equals(payload.get("adjust_purpose"));
    }
}
