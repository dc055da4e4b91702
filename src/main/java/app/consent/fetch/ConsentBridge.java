/*
 * Declares two operations for an implementation to supply: sending a typed event with a callback,
 * and loading the consent settings configuration.
 */
package app.consent.fetch;

import app.consent.model.ConsentSettingsConfig;

import app.events.ConsentEventCallback;

public interface ConsentBridge
{
    void sendEvent(String type, T.E0_2 eventComparator, ConsentEventCallback callback);
    ConsentSettingsConfig loadSettings();
}
