// Stand-in for the Usercentrics SDK (com.usercentrics.sdk), which no registry serves: only the
// members that the app calls, doing the plain local work (decisions kept on the device, no CMP
// server; with no settings data it knows only the services that decisions were stored for).
package com.usercentrics.sdk

enum class UsercentricsUserInteraction {
    ACCEPT_ALL,
    DENY_ALL,
    GRANULAR,
    NO_INTERACTION,
}

data class UsercentricsConsentUserResponse(
    val userInteraction: UsercentricsUserInteraction,
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String,
)
