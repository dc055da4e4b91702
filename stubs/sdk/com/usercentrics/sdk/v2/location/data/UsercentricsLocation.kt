// Stand-in for the Usercentrics SDK (com.usercentrics.sdk), which no registry serves: only the
// members that the app calls.
package com.usercentrics.sdk.v2.location.data

/** Where the device is, by country and region code ("DE", "BY"); empty where not known. */
data class UsercentricsLocation(
    val countryCode: String = "",
    val regionCode: String = "",
)
