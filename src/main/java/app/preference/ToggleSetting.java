/*
 * A pressable node for a two-state switch. checked selects SwitchState.On or Off, which applyTo
 * writes under PropertyKeys.STATE_KEY. The same checked value and BooleanConsumer are also passed
 * to the superclass inside a ToggleProvider.
 */
package app.preference;

import app.interaction.InteractionHandle;

import app.compose.lambda.MultiActionLambda;

import app.semantics.PropertyKeys;
import app.semantics.PropertyReceiver;

import app.state.SwitchState;

import app.gesture.FeedbackFactory;
import app.gesture.PressableNode;

public final class ToggleSetting extends PressableNode {

    public boolean checked;

    public app.callback.BooleanConsumer provider;

    public ToggleSetting(boolean checked, InteractionHandle name, FeedbackFactory description,
            app.callback.BooleanConsumer provider) {
        super(name, description, true, null, null, new ToggleProvider(checked, provider));
        // applyTo reads this copy of checked, not the one held by the ToggleProvider.
        this.checked = checked;
        this.provider = provider;
    }

    public final MultiActionLambda listener = new MultiActionLambda(this, 12);

    @Override
    public final void applyTo(PropertyReceiver prefs) {
        SwitchState value = checked ? SwitchState.On : SwitchState.Off;
        PropertyKeys.STATE_KEY.setValue(prefs, value);
    }
}
