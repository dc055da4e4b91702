/*
 * Event singleton built with the name settings_push_missing_consent and stored in instance.
 */
package app.analytics.events;

import app.event.NamedEvent;

public final class SettingsPushMissingConsent extends NamedEvent {
    public static final SettingsPushMissingConsent instance = new SettingsPushMissingConsent("settings_push_missing_consent");

    public SettingsPushMissingConsent(String name) {
        super(name);
    }

    @Override
    public final boolean equals(Object other) {
        // Only the runtime type is checked, so every SettingsPushMissingConsent is equal to every
        // other, whatever name it was given; the constant hash agrees with that.
        if (this != other) {
            if (!(other instanceof SettingsPushMissingConsent)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return -715187794;
    }

    @Override
    public final String toString() {
        return "SettingsPushMissingConsent";
    }
}
