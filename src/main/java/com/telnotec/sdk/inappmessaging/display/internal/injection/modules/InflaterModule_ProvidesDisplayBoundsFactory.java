/*
 * Exposes the display bounds Rect from an InflaterModule through Provider2. get() delegates to the
 * static providesDisplayBounds, which asks the module and passes the result to e2_2.j before
 * returning it. No Rect is kept here, so each get() asks the module again.
 */
package com.telnotec.sdk.inappmessaging.display.internal.injection.modules;

import app.di.Provider2;

import android.graphics.Rect;

import com.google.android.gms.internal.measurement.e2_2;

public final class InflaterModule_ProvidesDisplayBoundsFactory implements Provider2 {
    private final InflaterModule module;

    public InflaterModule_ProvidesDisplayBoundsFactory(InflaterModule module2) {
        this.module = module2;
    }

    public static InflaterModule_ProvidesDisplayBoundsFactory create(InflaterModule module2) {
        return new InflaterModule_ProvidesDisplayBoundsFactory(module2);
    }

    public static Rect providesDisplayBounds(InflaterModule instance) {
        Rect providesDisplayBounds = instance.providesDisplayBounds();
        // The message refers to the non-@Nullable @Provides contract.
        e2_2.j(providesDisplayBounds, "Cannot return null from a non-@Nullable @Provides method");
        return providesDisplayBounds;
    }

    @Override
    public Rect get() {
        return providesDisplayBounds(this.module);
    }
}
