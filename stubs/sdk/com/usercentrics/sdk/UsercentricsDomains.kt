// Stand-in for the Usercentrics SDK (com.usercentrics.sdk), which no registry serves: only the
// members that the app calls, doing the plain local work (decisions kept on the device, no CMP
// server; the services come from the settings in CmpSettings).
package com.usercentrics.sdk

/** Own hosts for the CMP's content; the stand-in loads nothing from them. */
data class UsercentricsDomains(
    val aggregatorCdnUrl: String = "",
    val cdnUrl: String = "",
    val analyticsUrl: String = "",
    val saveConsentsUrl: String = "",
    val getConsentsUrl: String = "",
) {
    /** The own host that stands for the CMP's API: the consents host. */
    val b: String get() = getConsentsUrl

    /** Whether an own API host is set, in place of the CMP's own. */
    fun a(): Boolean = b.isNotEmpty()
}
