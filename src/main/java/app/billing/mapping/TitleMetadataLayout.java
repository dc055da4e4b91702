/*
 * Re-runs MaxiPlayerContent with the modifier, state, click callback, width and SleepTimeState
 * captured at construction, passed back in that order with the composer.
 */
package app.billing.mapping;

import detail.DetailState;
import functions.ClickCallback;
import functions.Function2;
import modifiers.Modifier;
import app.sleeptimer.SleepTimeState;
import app.core.Composer;
import app.core.Composables;
import app.ui.UiHelpersKt;
import lang.Unit;

public final class TitleMetadataLayout implements Function2 {
    public final Modifier modifier;
    public final DetailState style;
    public final ClickCallback onClick;
    public final float width;
    public final SleepTimeState border;
    public final int changed;

    public TitleMetadataLayout(Modifier modifier, DetailState style, ClickCallback onClick, float width, SleepTimeState border, int changed) {
        this.modifier = modifier;
        this.style = style;
        this.onClick = onClick;
        this.width = width;
        this.border = border;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changedObj) {
        Composer composer = (Composer) obj;
        ((Integer) changedObj).getClass();
        // Example: changed = 0 gives updateChangedFlags(1), and changed = 4 gives
        // updateChangedFlags(5).
        int updated = Composables.updateChangedFlags(changed | 1);
        float width = this.width;
        SleepTimeState border = this.border;
        UiHelpersKt.MaxiPlayerContent(modifier, style, onClick, width, border, composer, updated);
        return Unit.INSTANCE;
    }
}
