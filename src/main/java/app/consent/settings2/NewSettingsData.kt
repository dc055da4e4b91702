/*
 * Bundles Usercentrics settings with a services list and a count that is passed in separately from
 * that list.
 */
package app.consent.settings2

import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

data class NewSettingsData(
    val data: UsercentricsSettings,
    val services: List<UsercentricsService>,
    val servicesCount: Int
)
