/*
 * Re-runs UiHelpersKt.CoverImage with the modifier, text, bold flag and size captured at
 * construction.
 */
package app.billing.mapping;

import modifiers.Modifier;
import functions.Function2;
import app.core.Composer;
import app.core.Composables;
import lang.Unit;
import app.ui.UiHelpersKt;

public final class TitleMetadataText implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final boolean bold;
    public final float size;
    public final int changed;

    public TitleMetadataText(Modifier modifier, String text, boolean bold, float size, int changed) {
        this.modifier = modifier;
        this.text = text;
        this.bold = bold;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changedObj) {
        Composer composer = (Composer) obj;
        ((Integer) changedObj).getClass();
        // Example: changed = 2 becomes updateChangedFlags(3), the same | 1 rule the other
        // callbacks here use.
        int updated = Composables.updateChangedFlags(changed | 1);
        boolean bold = this.bold;
        float size = this.size;
        UiHelpersKt.CoverImage(modifier, text, bold, size, composer, updated);
        return Unit.INSTANCE;
    }
}
