/*
 * Exposes the SDK's shared preferences lookup as a Callable, performing the static lookup again on
 * every call.
 */
package app.sdk.bridge;

import com.telnotec.sdk.TelnoTecConfiguration;

import java.util.concurrent.Callable;

public final class SharedPreferencesCallable implements Callable {

    @Override
    public final Object call() {
        return TelnoTecConfiguration.getSharedPreferences();
    }
}
