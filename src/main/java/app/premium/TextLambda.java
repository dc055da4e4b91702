/*
 * Replays a text call with a stored modifier and string. Kind 0 goes to
 * PremiumPlansKt.percentageLabel, and any other kind goes to UiHelpersKt.TitleText, each with
 * d_2.S(1) last. The caller picks the kind through the last constructor argument.
 */
package app.premium;

import Af.e_2;

import T.d_2;
import T.o_2;

import app.ui.UiHelpersKt;

import f0.m_2;

import nf.z_2;

public final class TextLambda implements e_2 {

    public final int kind;

    public final m_2 modifier;
    public final String path;

    public TextLambda(m_2 modifier, String path, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.path = path;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {

        // Both branches require the second argument to be a non-null Integer, or getClass throws.
        switch (kind) {
            case 0:
                o_2 composer = (o_2) obj;
                ((Integer) obj2).getClass();
                PremiumPlansKt.percentageLabel(this.modifier, this.path, composer, d_2.S(1));
                return z_2.a;
            default:
                composer = (o_2) obj;
                ((Integer) obj2).getClass();
                UiHelpersKt.TitleText(this.modifier, this.path, composer, d_2.S(1));
                return z_2.a;
        }
    }
}
