/*
 * Re-runs one of four composables that take only a Modifier: kind 0 draws Loader, 1 EmptyIcon, 2
 * MediaItemFactory.renderIcon, and any other value PlaceholderContent. The middle constructor
 * argument is ignored. The Integer check on the second invoke argument runs once, before the
 * switch, for every kind.
 */
package app.billing.mapping;

import functions.Function2;
import modifiers.Modifier;
import app.core.Composer;
import app.core.Composables;
import app.ui.UiHelpersKt;
import app.ui.helpers.AppHelpersKt;
import app.station.StationHelpersKt;
import mediaitems.MediaItemFactory;
import lang.Unit;

public final class TitleMetadataAction implements Function2 {
    public final int kind;
    public final Modifier modifier;

    public TitleMetadataAction(Modifier modifier, int unused, int kind) {
        this.kind = kind;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object changedObj) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) changedObj).getClass();
        switch (kind) {
            case 0:
                {
                    // Only kind 0 starts from 7 (bits 0 to 2 set) rather than 1 when computing the
                    // flags.
                    int updated = Composables.updateChangedFlags(7);
                    UiHelpersKt.Loader(modifier, composer, updated);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int updated = Composables.updateChangedFlags(1);
                    StationHelpersKt.EmptyIcon(modifier, composer, updated);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int updated = Composables.updateChangedFlags(1);
                    MediaItemFactory.renderIcon(modifier, composer, updated);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updated = Composables.updateChangedFlags(1);
                    AppHelpersKt.PlaceholderContent(modifier, composer, updated);
                    return Unit.INSTANCE;
                }
        }
    }
}
