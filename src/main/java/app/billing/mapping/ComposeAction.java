/*
 * Re-runs one of three composables with arguments captured at construction: SettingsToggle,
 * InfoButton or o0_2.b. The constructor used fixes kind. invoke takes a Composer and an Integer
 * and forwards the stored values. The Integer is only type-checked. The flags passed on come from
 * updateChangedFlags applied to a stored int with bit 0 set.
 */
package app.billing.mapping;

import functions.ClickCallback;
import functions.BooleanConsumer;
import functions.Function2;
import preferences.PreferenceKeys;
import app.core.Composer;
import app.core.Composables;
import app.ui.UiHelpersKt;
import modifiers.Modifier;
import lambdas.ComposableLambda;
import lang.Function;
import lang.Unit;
import com.google.android.gms.internal.play_billing.o0_2;

public final class ComposeAction implements Function2 {
    /**
     * Only 0, 1 or 2 can occur, one per constructor, so the default branch serves kind 2.
     */
    public final int kind;
    public final Object value;
    public final Function callback;
    public final Modifier modifier;
    public final int flags;
    public final int changed;

    /**
     * Kind 1: value holds the TitleMetadataSource and callback the ClickCallback for InfoButton.
     */
    public ComposeAction(TitleMetadataSource value, ClickCallback callback, Modifier modifier, int flags, int changed) {
        kind = 1;
        this.value = value;
        this.callback = callback;
        this.modifier = modifier;
        this.flags = flags;
        this.changed = changed;
    }

    public ComposeAction(Modifier modifier, int flags, ClickCallback callback, BooleanConsumer value, int changed) {
        this.kind = 0;
        this.modifier = modifier;
        this.flags = flags;
        this.callback = callback;
        this.value = value;
        this.changed = changed;
    }

    public ComposeAction(Modifier modifier, ComposableLambda callback, ComposableLambda value, int flags, int changed) {
        this.kind = 2;
        this.modifier = modifier;
        this.callback = callback;
        this.value = value;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changedObj) {
        switch (kind) {
            case 0:
                {
                    // The Integer cast throws ClassCastException on another type, and getClass()
                    // throws NullPointerException on null. The value itself is unused.
                    Composer composer = (Composer) obj;
                    ((Integer) changedObj).getClass();
                    // Kind 0 feeds changed into updateChangedFlags and passes flags as a plain
                    // argument. Kinds 1 and 2 swap these roles, so keep each constructor's
                    // argument order matched to its branch.
                    int updated = Composables.updateChangedFlags(this.changed | 1);
                    ClickCallback callback = (ClickCallback) this.callback;
                    BooleanConsumer onToggle = (BooleanConsumer) value;
                    PreferenceKeys.SettingsToggle(modifier, flags, callback, onToggle, composer, updated);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) changedObj).getClass();
                    // Example: flags = 4 gives updateChangedFlags(5), while changed reaches
                    // InfoButton's last parameter untouched.
                    int updated = Composables.updateChangedFlags(flags | 1);
                    TitleMetadataSource source = (TitleMetadataSource) value;
                    Modifier modifier1 = modifier;
                    int changed1 = this.changed;
                    UiHelpersKt.InfoButton(source, (ClickCallback) this.callback, modifier1, composer, updated, changed1);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) changedObj).getClass();
                    int updated = Composables.updateChangedFlags(flags | 1);
                    // Both callback and value hold ComposableLambdas here and reach o0_2.b in that
                    // order.
                    ComposableLambda first = (ComposableLambda) this.callback;
                    ComposableLambda second = (ComposableLambda) value;
                    int changed1 = this.changed;
                    o0_2.b(modifier, first, second, composer, updated, changed1);
                    return Unit.INSTANCE;
                }
        }
    }
}
