/*
 * Holds every argument for one CastContentKt.ItemButton call and makes that call when invoked with
 * a T.o_2 as the first argument; the second argument is ignored and Unit is returned.
 */
package app.cast.ui;

import app.dialog.ContainerViewModel;

import app.ui.callbacks.ClickHandler;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class RenderAction implements Function2 {
    public final Function0 action;
    public final ClickHandler callbacks;
    public final boolean enabled;
    public final int flags;
    public final f0.m_2 host;
    public final CastItem id;
    public final ContainerViewModel navController;
    public final boolean visible;

    public RenderAction(f0.m_2 modifier, CastItem castItem, ClickHandler clickHandler, ContainerViewModel containerViewModel, boolean z, boolean z2, Function0 clickCallback, int i) {
        this.host = modifier;
        this.id = castItem;
        this.callbacks = clickHandler;
        this.navController = containerViewModel;
        // enabled and visible are passed fifth and sixth in this order, so swapping the
        // constructor's two booleans swaps them at the call.
        this.enabled = z;
        this.visible = z2;
        this.action = clickCallback;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        T.o_2 composer = (T.o_2) obj;
        // flags reaches T.d_2.S with bit 0 forced on, e.g. 0 becomes 1, and the result is the
        // call's last argument.
        int iS = T.d_2.S(this.flags | 1);
        CastContentKt.ItemButton(this.host, this.id, this.callbacks, this.navController, this.enabled, this.visible, this.action, composer, iS);
        return Unit.INSTANCE;
    }
}
