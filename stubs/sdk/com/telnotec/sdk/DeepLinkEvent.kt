// Stand-in for the TelnoTec SDK (com.telnotec.sdk), which no registry serves: only the members
// that the app calls.
package com.telnotec.sdk

import android.content.Context

/**
 * A deep link that a push message carries, with the context that received it.
 */
class DeepLinkEvent(val context: Context, val url: String)
