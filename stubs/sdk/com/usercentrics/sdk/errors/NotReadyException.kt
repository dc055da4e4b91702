// Stand-in for the Usercentrics SDK (com.usercentrics.sdk), which no registry serves: only the
// members that the app calls, doing the plain local work (decisions kept on the device, no CMP
// server; with no settings data it knows only the services that decisions were stored for).
package com.usercentrics.sdk.errors

/** The SDK was initialized but has not finished loading (isReady has not answered yet). */
class NotReadyException : UsercentricsException("Usercentrics is not ready yet, wait for isReady")
