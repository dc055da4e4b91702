/*
 * Settings destination whose path ends with the type's string form.
 */
package app.dialog

import de.bellarex.common.navigation.SettingsWebViewType

data class WebSettings(val type: SettingsWebViewType) : SettingsDestination(".web/$type")
