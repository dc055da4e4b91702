/*
 * Hands out the InAppMessagingDelegate that a ConfigurationModule returns from its get() method,
 * using Provider2. proxyGet does the delegation and passes the delegate to e2_2.j with a message
 * about null returns. get() here calls proxyGet with the stored module each time and caches
 * nothing.
 */
package com.telnotec.sdk.inappmessaging.internal.injection.modules;

import app.di.Provider2;

import com.google.android.gms.internal.measurement.e2_2;
import com.telnotec.sdk.inappmessaging.InAppMessaging;

public final class ConfigurationModule_GetFactory implements Provider2 {
    private final ConfigurationModule module;

    public ConfigurationModule_GetFactory(ConfigurationModule module2) {
        this.module = module2;
    }

    public static ConfigurationModule_GetFactory create(ConfigurationModule module2) {
        return new ConfigurationModule_GetFactory(module2);
    }

    public static InAppMessaging.InAppMessagingDelegate proxyGet(ConfigurationModule instance) {
        // This calls the module's own get(), not this factory's.
        InAppMessaging.InAppMessagingDelegate inAppMessagingDelegate = instance.get();
        e2_2.j(inAppMessagingDelegate, "Cannot return null from a non-@Nullable @Provides method");
        return inAppMessagingDelegate;
    }

    @Override
    public InAppMessaging.InAppMessagingDelegate get() {
        return proxyGet(this.module);
    }
}
