/*
 * Captures every argument of UiHelpersKt.SelectableChip and passes them on unchanged when invoked.
 * The exceptions are changed, which goes through d_2.S with bit 0 set, and the first invoke
 * argument, which is cast to o_2.
 */
package app.premium;

import Af.a_2;
import Af.e_2;

import T.d_2;
import T.o_2;

import app.ui.UiHelpersKt;

import f0.m_2;

import nf.z_2;

public final class RenderLambda implements e_2 {
    public final boolean enabled;

    public final a_2 onClick;

    public final String title;

    public final String subtitle;

    public final String label;

    public final String hint;

    public final m_2 modifier;

    public final b0.a_2 content;

    public final int changed;

    public final int flags;

    public RenderLambda(boolean enabled, a_2 onClick, String title, String subtitle, String label, String hint, m_2 modifier, b0.a_2 content, int changed, int flags) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.hint = hint;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).getClass();
        // The order must match SelectableChip's parameters: the four strings go title, subtitle,
        // label, hint, and flags comes after the d_2.S value. For example, changed 4 is sent as
        // d_2.S(5).
        UiHelpersKt.SelectableChip(this.enabled, this.onClick, this.title, this.subtitle, this.label, this.hint, this.modifier, this.content, composer, d_2.S(this.changed | 1), this.flags);
        return z_2.a;
    }
}
