/*
 * Keeps the arguments for one CastContentKt.TextButton call and makes that call when invoked with
 * a T.o_2 as the first argument, ignoring the second. The three ints id, callbacks and
 * navController are passed in that order, before enabled.
 */
package app.cast.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class RenderWithFlagsAction implements Function2 {
    public final Function0 action;
    public final boolean active;
    public final int callbacks;
    public final boolean enabled;
    public final int flags;
    public final f0.m_2 host;
    public final int id;
    public final int navController;
    public final int revision;
    public final boolean visible;

    public RenderWithFlagsAction(f0.m_2 modifier, int i, int i2, int i3, boolean z, Function0 clickCallback, boolean z2, boolean z3, int i4, int i5) {
        this.host = modifier;
        this.id = i;
        this.callbacks = i2;
        this.navController = i3;
        this.enabled = z;
        this.action = clickCallback;
        this.active = z2;
        this.visible = z3;
        this.flags = i4;
        this.revision = i5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        T.o_2 composer = (T.o_2) obj;
        // Only flags gets bit 0 set before T.d_2.S; revision goes last, after that result,
        // unchanged.
        int iS = T.d_2.S(this.flags | 1);
        CastContentKt.TextButton(this.host, this.id, this.callbacks, this.navController, this.enabled, this.action, this.active, this.visible, composer, iS, this.revision);
        return Unit.INSTANCE;
    }
}
