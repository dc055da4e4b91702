// Stand-in for the Usercentrics SDK (com.usercentrics.sdk), which no registry serves: the CMP
// settings that the real SDK downloads for a settings id, here kept with the stand-in (no CMP
// server). They name the services (consent templates) that the banner's decision covers.
package com.usercentrics.sdk

internal object CmpSettings {
    /** The app's configuration, under the settings id that the app initialises the SDK with. */
    private val settings = mapOf(
        "YOUR_SETTINGS_ID" to listOf(
            "H1Vl5NidjWX", "SJwfMvizE", "514xGqzuB", "2PLSJfB9b", "BJTzqNi_i-m", "XYQZBUojc",
            "r5-Z_erQ0", "BJz7qNsdj-7", "HyEX5Nidi-m", "HkocEodjb7", "gstWfFWQ4", "SyUQ54odobQ",
            "Z0TcXjY0P", "RuWQqICz", "9NUDWWc6l", "BJ59EidsWQ", "-YISECXf9dcKSB",
        ),
    )

    /** The template ids of the services that the settings list; none for an unknown id. */
    fun templateIds(settingsId: String): List<String> = settings[settingsId].orEmpty()
}
