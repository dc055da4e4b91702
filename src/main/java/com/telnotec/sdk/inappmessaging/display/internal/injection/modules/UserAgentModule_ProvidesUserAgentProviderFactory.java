/*
 * Wraps a UserAgentModule so its UserAgentProvider can be obtained through Provider2. The static
 * providesUserAgentProvider asks the module, passes the result and a message about null returns to
 * e2_2.j, then returns it. get() applies that method to the stored module on each call and keeps
 * nothing between calls.
 */
package com.telnotec.sdk.inappmessaging.display.internal.injection.modules;

import app.di.Provider2;

import com.google.android.gms.internal.measurement.e2_2;
import com.telnotec.sdk.UserAgentProvider;

public final class UserAgentModule_ProvidesUserAgentProviderFactory implements Provider2 {
    private final UserAgentModule module;

    public UserAgentModule_ProvidesUserAgentProviderFactory(UserAgentModule module2) {
        this.module = module2;
    }

    public static UserAgentModule_ProvidesUserAgentProviderFactory create(UserAgentModule module2) {
        return new UserAgentModule_ProvidesUserAgentProviderFactory(module2);
    }

    /**
     * Static, so code that already holds a module can use it without creating a factory.
     */
    public static UserAgentProvider providesUserAgentProvider(UserAgentModule instance) {
        UserAgentProvider providesUserAgentProvider = instance.providesUserAgentProvider();
        e2_2.j(providesUserAgentProvider, "Cannot return null from a non-@Nullable @Provides method");
        return providesUserAgentProvider;
    }

    @Override
    public UserAgentProvider get() {
        return providesUserAgentProvider(this.module);
    }
}
