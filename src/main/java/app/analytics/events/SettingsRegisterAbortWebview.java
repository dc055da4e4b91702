/*
 * Holds one SettingsRegisterAbortWebview event, constructed with the name
 * settings_register_abort_webview, in instance.
 */
package app.analytics.events;

import app.event.NamedEvent;

public final class SettingsRegisterAbortWebview extends NamedEvent {
    public static final SettingsRegisterAbortWebview instance = new SettingsRegisterAbortWebview("settings_register_abort_webview");

    public SettingsRegisterAbortWebview(String name) {
        super(name);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality depends on class alone: two SettingsRegisterAbortWebview objects with different
        // names are still equal, and both return the same fixed hashCode, while null or another
        // type yields false.
        if (this != other) {
            if (!(other instanceof SettingsRegisterAbortWebview)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return -219261684;
    }

    @Override
    public final String toString() {
        return "SettingsRegisterAbortWebview";
    }
}
