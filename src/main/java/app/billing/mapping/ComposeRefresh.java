/*
 * Re-invokes SettingsIcon with the stored flags as its value argument. The second constructor
 * argument is discarded.
 */
package app.billing.mapping;

import functions.Function2;
import preferences.PreferenceKeys;
import app.core.Composer;
import app.core.Composables;
import lang.Unit;

public final class ComposeRefresh implements Function2 {
    public final int flags;

    public ComposeRefresh(int flags, int unused) {
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object changedObj) {
        Composer composer = (Composer) obj;
        ((Integer) changedObj).getClass();
        // The flags passed on are always updateChangedFlags(1), whatever flags holds.
        int updated = Composables.updateChangedFlags(1);
        PreferenceKeys.SettingsIcon(flags, composer, updated);
        return Unit.INSTANCE;
    }
}
