/*
 * Replays MediaItemFactory.ToggleIndicator with the stored modifier and enabled flag. It casts the
 * first invoke argument to o_2, passes d_2.S(1) last and returns z_2.a.
 */
package app.premium;

import Af.e_2;

import T.d_2;
import T.o_2;

import app.components.MediaItemFactory;

import f0.m_2;

import nf.z_2;

public final class ToggleLambda implements e_2 {
    public final m_2 modifier;

    public final boolean enabled;

    public ToggleLambda(m_2 modifier, boolean enabled, int changed) {
        this.modifier = modifier;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).getClass();
        MediaItemFactory.ToggleIndicator(this.modifier, this.enabled, composer, d_2.S(1));
        return z_2.a;
    }
}
