/*
 * Event singleton that hands the name settings_logout to NamedEvent.
 */
package app.analytics.events;

import app.event.NamedEvent;

public final class SettingsLogout extends NamedEvent {
    public static final SettingsLogout instance = new SettingsLogout("settings_logout");

    public SettingsLogout(String name) {
        super(name);
    }

    @Override
    public final boolean equals(Object other) {
        // All SettingsLogout objects compare equal regardless of name, in step with the constant
        // hashCode; null and other types give false.
        if (this != other) {
            if (!(other instanceof SettingsLogout)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return 739033514;
    }

    @Override
    public final String toString() {
        return "SettingsLogout";
    }
}
