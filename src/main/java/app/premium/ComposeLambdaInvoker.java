/*
 * Replays one of two calls with a stored modifier and two ints. The four-argument constructor sets
 * kind 0, which calls MediaItemFactory.IndexIndicator with changed and flags as plain arguments
 * and d_2.S(1) last. The three-argument constructor sets kind 1, which calls
 * StationHelpersKt.ScreenPlaceholder with d_2.S(changed | 1) and then flags last.
 */
package app.premium;

import Af.e_2;

import T.d_2;
import T.o_2;

import app.components.MediaItemFactory;

import app.station.StationHelpersKt;

import f0.m_2;

import nf.z_2;

public final class ComposeLambdaInvoker implements e_2 {

    public final int kind;
    public final m_2 modifier;

    public final int changed;

    public final int flags;

    public ComposeLambdaInvoker(m_2 modifier, int changed, int flags, int variant) {
        this.kind = 0;
        this.modifier = modifier;
        this.changed = changed;
        this.flags = flags;
    }

    public ComposeLambdaInvoker(m_2 modifier, int changed, int flags) {
        this.kind = 1;
        this.modifier = modifier;
        this.changed = changed;
        this.flags = flags;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any kind other than 0 takes the ScreenPlaceholder branch.
        switch (kind) {
            case 0:
                o_2 composer = (o_2) obj;
                ((Integer) obj2).getClass();
                MediaItemFactory.IndexIndicator(this.modifier, this.changed, this.flags, composer, d_2.S(1));
                return z_2.a;
            default:
                composer = (o_2) obj;
                ((Integer) obj2).getClass();
                StationHelpersKt.ScreenPlaceholder(this.modifier, composer, d_2.S(this.changed | 1), this.flags);
                return z_2.a;
        }
    }
}
