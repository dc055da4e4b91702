/*
 * Enumerates the settings web pages, pairing each page's slug with a screen name and an
 * authorization flag. @Keep retains the enum through code shrinking, and only PROFILE sets
 * shouldAuthorize, the rest default to false.
 */
package de.bellarex.common.navigation

import androidx.annotation.Keep

@Keep
enum class SettingsWebViewType(
    val slug: String,
    val screenName: String,
    val shouldAuthorize: Boolean = false,
) {
    FAQ("faq", "settings_web_faq"),
    SELECT("select", "settings_web_select"),
    CONTACT("contact", "settings_web_contact"),
    IMPRINT("imprint", "settings_web_imprint"),
    DATA_PRIVACY("privacy", "settings_web_privacy"),
    TERMS_OF_USE("terms-and-conditions", "settings_web_terms_of_use"),
    DEVICES("devices", "settings_web_devices"),
    ACCESSIBILITY("accessibility", "settings_web_accessibility"),
    PROFILE("profile", "settings_web_profile", shouldAuthorize = true),
}
