/*
 * Groups the Usercentrics settings with an optional local store and consent configuration.
 */
package app.settings2

import app.consent.settings2.Side
import app.dispatch.ConsentConfig
import app.storage.LocalStore
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

class SettingsContext(
    val settings: UsercentricsSettings,
    val localStore: LocalStore?,
    val consentConfig: ConsentConfig?
) {
    companion object {
        /**
         * Held in the companion object, so it is one value shared by every instance.
         */
        val defaultPosition = Side.LEFT
    }
}
