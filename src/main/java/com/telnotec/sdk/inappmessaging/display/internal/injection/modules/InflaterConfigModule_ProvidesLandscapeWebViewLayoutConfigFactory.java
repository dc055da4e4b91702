/*
 * Supplies the landscape web-view layout config through Provider2 by delegating to the
 * InflaterConfigModule held since construction. The static method does the work, so code that
 * already holds a module can call it without building a factory. get() only routes the stored
 * module through that method, and the module is asked again on every call.
 */
package com.telnotec.sdk.inappmessaging.display.internal.injection.modules;

import app.di.Provider2;

import com.google.android.gms.internal.measurement.e2_2;
import com.telnotec.sdk.inappmessaging.display.internal.InAppMessageLayoutConfig;

public final class InflaterConfigModule_ProvidesLandscapeWebViewLayoutConfigFactory implements Provider2 {
    private final InflaterConfigModule module;

    public InflaterConfigModule_ProvidesLandscapeWebViewLayoutConfigFactory(InflaterConfigModule module2) {
        this.module = module2;
    }

    public static InflaterConfigModule_ProvidesLandscapeWebViewLayoutConfigFactory create(InflaterConfigModule module2) {
        return new InflaterConfigModule_ProvidesLandscapeWebViewLayoutConfigFactory(module2);
    }

    public static InAppMessageLayoutConfig providesLandscapeWebViewLayoutConfig(InflaterConfigModule instance) {
        InAppMessageLayoutConfig providesLandscapeWebViewLayoutConfig = instance.providesLandscapeWebViewLayoutConfig();
        // The config and a message about the non-@Nullable @Provides contract are passed to
        // e2_2.j. The same reference is then returned unchanged.
        e2_2.j(providesLandscapeWebViewLayoutConfig, "Cannot return null from a non-@Nullable @Provides method");
        return providesLandscapeWebViewLayoutConfig;
    }

    @Override
    public InAppMessageLayoutConfig get() {
        return providesLandscapeWebViewLayoutConfig(this.module);
    }
}
