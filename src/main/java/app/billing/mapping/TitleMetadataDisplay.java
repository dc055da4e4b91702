/*
 * Re-runs MediaItemFactory.renderItem with the captured item, timestamp, click callback and
 * modifier.
 */
package app.billing.mapping;

import functions.ClickCallback;
import functions.Function2;
import modifiers.Modifier;
import app.core.Composer;
import app.core.Composables;
import mediaitems.MediaItemFactory;
import playback.PlaybackItem;
import lang.Unit;

public final class TitleMetadataDisplay implements Function2 {
    public final PlaybackItem item;
    public final long timestamp;
    public final ClickCallback onClick;
    public final Modifier modifier;
    public final int changed;

    /**
     * The fifth argument is discarded. changed is forwarded as renderItem's last argument, while
     * the flags argument is always updateChangedFlags(1).
     */
    public TitleMetadataDisplay(PlaybackItem item, long timestamp, ClickCallback onClick, Modifier modifier, int unused, int changed) {
        this.item = item;
        this.timestamp = timestamp;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changedObj) {
        Composer composer = (Composer) obj;
        ((Integer) changedObj).getClass();
        int updated = Composables.updateChangedFlags(1);
        Modifier modifier = this.modifier;
        int changed = this.changed;
        MediaItemFactory.renderItem(item, timestamp, onClick, modifier, composer, updated, changed);
        return Unit.INSTANCE;
    }
}
