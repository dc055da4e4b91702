/*
 * A Function0 that, when invoked, sets a Compose MutableState to null and returns Unit.
 */
package app.main;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Function0
{
    public final int action;

    public final MutableState state;

    public ActionRunnable(final MutableState state, int action)
    {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke()
    {
        // Both branches do the same thing, so 0 and any other action value clear the state in the
        // same way.
        switch (action) {
            case 0:
                state.setValue(null);
                return Unit.INSTANCE;
            default:
                state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
