/*
 * Callback that, when invoked with a Composer, renders through ParcelWriter.write using the
 * boolean captured at construction, with fixed changed flags of 1.
 */
package app.compose.lambda2;

import app.core.Composer;

import app.compose.callbacks.Function2;

import app.core.parcel.ParcelWriter;

import app.core.Composables;

import nf.z_2;

public final class FlagContentLambda implements Function2 {
    public final boolean enabled;

    public FlagContentLambda(int i, boolean flag) {
        this.enabled = flag;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        final Composer composer;
        final int changed;
        composer = (Composer)composerValue;
        ((Integer)changedValue).intValue();
        changed = Composables.updateChangedFlags(1);
        ParcelWriter.write(this.enabled, composer, changed);
        return z_2.a;
    }
}
