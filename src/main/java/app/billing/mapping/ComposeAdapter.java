/*
 * Re-runs one of four composables with a stored target and int index: SettingsPlayback,
 * invokeCallback, renderToggle or LoadingIndicator. The first two constructors fix kind 2 and kind
 * 0 and ignore their last argument. The third takes kind directly, and any value other than 0 to 2
 * falls to LoadingIndicator.
 */
package app.billing.mapping;

import functions.BooleanConsumer;
import functions.ClickCallback;
import functions.Function2;
import preferences.PreferenceKeys;
import coroutines.context.CoroutineHelpers;
import strings.TextLayoutUtil;
import app.ui.UiHelpersKt;
import app.core.Composer;
import app.core.Composables;
import modifiers.Modifier;
import lang.Unit;

public final class ComposeAdapter implements Function2 {
    public final int kind;
    public final int index;
    /**
     * Cast to the type its kind expects only inside invoke, so a mismatched target fails there
     * with ClassCastException, not at construction.
     */
    public final Object target;

    public ComposeAdapter(int index, BooleanConsumer target, int unused) {
        kind = 2;
        this.index = index;
        this.target = target;
    }

    public ComposeAdapter(PlaybackController target, int index, int unused) {
        kind = 0;
        this.target = target;
        this.index = index;
    }

    public ComposeAdapter(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object changedObj) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        Integer integer = (Integer) changedObj;
        switch (kind) {
            case 0:
                {
                    integer.getClass();
                    // Kinds 0 and 2 pass index as a value and use the fixed flags
                    // updateChangedFlags(1). Kind 1 and the default use index | 1 as the flag
                    // input instead.
                    int updated = Composables.updateChangedFlags(1);
                    PreferenceKeys.SettingsPlayback((PlaybackController) target, index, composer, updated);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // intValue() unboxes the Integer and, like getClass() in the other branches,
                    // throws on null.
                    integer.intValue();
                    int updated = Composables.updateChangedFlags(index | 1);
                    CoroutineHelpers.invokeCallback((ClickCallback) target, composer, updated);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    integer.getClass();
                    int updated = Composables.updateChangedFlags(1);
                    TextLayoutUtil.renderToggle(index, (BooleanConsumer) target, composer, updated);
                    return Unit.INSTANCE;
                }
            default:
                {
                    integer.getClass();
                    int updated = Composables.updateChangedFlags(index | 1);
                    UiHelpersKt.LoadingIndicator((Modifier) target, composer, updated);
                    return Unit.INSTANCE;
                }
        }
    }
}
