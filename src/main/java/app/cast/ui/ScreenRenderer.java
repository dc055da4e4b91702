/*
 * Captures the arguments of one CastContentKt.CastContent call and replays it when invoked with a
 * T.o_2 as the first argument; the second argument is ignored. In the call, settings (the
 * ConnectionState) comes before playerState (the CastingState), and state follows them.
 */
package app.cast.ui;

import app.cast2.CastingState;

import app.cast2.ConnectionState;

import app.dialog.ContainerViewModel;

import app.ui.callbacks.ClickHandler;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ScreenRenderer implements Function2 {
    public final int $changed;
    public final ClickHandler eventSink;
    public final ArrayList items;
    public final f0.m_2 modifier;
    public final ContainerViewModel navController;
    public final CastingState playerState;
    public final ConnectionState settings;
    public final ExtendedFunctionUiState state;
    /**
     * Second int, never altered, given as the final argument of the call.
     */
    public final int $changed1;

    public ScreenRenderer(f0.m_2 modifier, ArrayList arrayList, ClickHandler clickHandler, ContainerViewModel containerViewModel, ConnectionState connectionState, CastingState castingState, ExtendedFunctionUiState extendedFunctionUiState, int i, int i2) {
        this.modifier = modifier;
        this.items = arrayList;
        this.eventSink = clickHandler;
        this.navController = containerViewModel;
        this.settings = connectionState;
        this.playerState = castingState;
        this.state = extendedFunctionUiState;
        this.$changed = i;
        this.$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // $changed gets bit 0 set before T.d_2.S, e.g. 4 becomes 5, while $changed1 is passed
        // after it unchanged.
        int iS = T.d_2.S(this.$changed | 1);
        CastContentKt.CastContent(this.modifier, this.items, this.eventSink, this.navController, this.settings, this.playerState, this.state, (T.o_2) obj, iS, this.$changed1);
        return Unit.INSTANCE;
    }
}
