/*
 * Re-runs one of four composables: SettingsSection, ChannelHeader, MediaItemFactory.renderRow or
 * PremiumBanner. Each gets three stored objects, a callback and the composer. Fields are typed
 * Object and cast per branch, so what first, second and extra must hold depends on kind. Every
 * branch passes updateChangedFlags(changed | 1) as the flags.
 */
package app.billing.mapping;

import functions.ClickCallback;
import functions.Function2;
import detail.ClickHandler;
import preferences.PreferenceKeys;
import mediaitems.MediaItemFactory;
import premium.PremiumComposables;
import premium.PremiumItem;
import app.ui.UiHelpersKt;
import modifiers.Modifier;
import modifiers.FillElementSize;
import app.core.Composer;
import app.core.Composables;
import tracking.AnalyticsEventBase;
import lang.Unit;

public final class ComposeCallback implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final ClickCallback callback;
    public final Object extra;
    public final int changed;

    /**
     * General constructor: kind picks the branch, and any value other than 0, 1 or 2 reaches
     * PremiumBanner.
     */
    public ComposeCallback(Object first, Object second, ClickCallback callback, Object extra, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.extra = extra;
        this.changed = changed;
    }

    /**
     * Kind 1 constructor, in ChannelHeader's order (title, click handler, callback, modifier). It
     * stores the modifier in first and the title in second.
     */
    public ComposeCallback(String second, ClickHandler extra, ClickCallback callback, Modifier first, int changed) {
        kind = 1;
        this.second = second;
        this.extra = extra;
        this.callback = callback;
        this.first = first;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changedObj) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) changedObj).getClass();
                    int updated = Composables.updateChangedFlags(changed | 1);
                    // Kind 0 expects first as a Modifier, second as a MetadataTitleKind and extra
                    // as an AnalyticsEventBase; any other type throws ClassCastException here.
                    AnalyticsEventBase analytics = (AnalyticsEventBase) extra;
                    PreferenceKeys.SettingsSection((Modifier) first, (MetadataTitleKind) second, callback, analytics, composer, updated);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) changedObj).getClass();
                    int updated = Composables.updateChangedFlags(changed | 1);
                    ClickCallback callback = this.callback;
                    Modifier modifier = (Modifier) this.first;
                    UiHelpersKt.ChannelHeader((String) second, (ClickHandler) extra, callback, modifier, composer, updated);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) changedObj).intValue();
                    int updated = Composables.updateChangedFlags(changed | 1);
                    // Kind 2 expects Strings in first and second, and a second ClickCallback in
                    // extra that is passed after callback.
                    MediaItemFactory.renderRow((String) first, (String) second, callback, (ClickCallback) extra, composer, updated);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) changedObj).getClass();
                    int updated = Composables.updateChangedFlags(changed | 1);
                    ClickCallback callback = this.callback;
                    // The default expects first as a FillElementSize and second as a PremiumItem.
                    // callback and extra go to PremiumBanner as two separate callbacks in that
                    // order.
                    ClickCallback extraCallback = (ClickCallback) extra;
                    PremiumComposables.PremiumBanner((FillElementSize) first, (PremiumItem) second, callback, extraCallback, composer, updated);
                    return Unit.INSTANCE;
                }
        }
    }
}
