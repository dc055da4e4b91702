package app.sdk.bridge;

import com.telnotec.sdk.UserAgentProvider;
import com.telnotec.sdk.TelnoTec;

/**
 * Keeps no state. Each call reads TelnoTec.getUserAgent() again.
 */
public final class TelnoTecUserAgentProvider implements UserAgentProvider {

    @Override
    public final String getUserAgent() {
        return TelnoTec.getUserAgent();
    }
}
