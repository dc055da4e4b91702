/*
 * Re-runs MaxiPlayerLayout: the constructor captures its eight arguments plus the changed flags.
 * invoke passes them back in the same order with the composer and updateChangedFlags(changed | 1).
 * Adding or reordering a MaxiPlayerLayout parameter means changing the fields, the constructor and
 * this call together.
 */
package app.billing.mapping;

import detail.DetailState;
import detail.DetailCallbacks;
import functions.ClickCallback;
import functions.Function2;
import modifiers.Modifier;
import app.core.Composer;
import app.core.Composables;
import tracking.AnalyticsEventBase;
import app.sleeptimer.SleepTimeState;
import lang.Unit;
import app.ui.UiHelpersKt;

public final class TitleMetadataBlock implements Function2 {
    public final DetailState style;
    public final DetailCallbacks theme;
    public final ExtendedMetadataState content;
    public final ClickCallback onClick;
    public final Modifier modifier;
    public final float elevation;
    public final AnalyticsEventBase shape;
    public final SleepTimeState border;
    /**
     * invoke ORs in bit 0 before use, so a stored 4 becomes updateChangedFlags(5).
     */
    public final int changed;

    public TitleMetadataBlock(DetailState style, DetailCallbacks theme, ExtendedMetadataState content, ClickCallback onClick, Modifier modifier, float elevation, AnalyticsEventBase shape, SleepTimeState border, int changed) {
        this.style = style;
        this.theme = theme;
        this.content = content;
        this.onClick = onClick;
        this.modifier = modifier;
        this.elevation = elevation;
        this.shape = shape;
        this.border = border;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changedObj) {
        // The Integer cast throws on a non-Integer second argument; its value is not otherwise
        // used.
        Composer composer = (Composer) obj;
        ((Integer) changedObj).getClass();
        int updated = Composables.updateChangedFlags(changed | 1);
        ExtendedMetadataState content = this.content;
        Modifier modifier = this.modifier;
        AnalyticsEventBase shape = this.shape;
        SleepTimeState border = this.border;
        UiHelpersKt.MaxiPlayerLayout(style, theme, content, onClick, modifier, elevation, shape, border, composer, updated);
        return Unit.INSTANCE;
    }
}
