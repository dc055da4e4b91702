/*
 * Maps an integer variant to a fixed storage identifier returned by readConsent; 1 to 14 get
 * distinct identifiers, and any other value gets one shared fallback.
 */
package app.consent.storage

import android.content.Context
import app.holder.ConsentStore

class VariantConsentStorage(
    context: Context,
    private val variant: Int
) : ConsentStore(context) {

    private val storageKey = when (variant) {
        1 -> "SJwfMvizE"
        2 -> "H1Vl5NidjWX"
        3 -> "XYQZBUojc"
        4 -> "r5-Z_erQ0"
        5 -> "RuWQqICz"
        6 -> "BJ59EidsWQ"
        7 -> "SyUQ54odobQ"
        8 -> "gstWfFWQ4"
        9 -> "9NUDWWc6l"
        10 -> "Z0TcXjY0P"
        11 -> "2PLSJfB9b"
        12 -> "BJTzqNi_i-m"
        13 -> "HyEX5Nidi-m"
        14 -> "BJz7qNsdj-7"
        else -> "514xGqzuB"
    }

    override fun readConsent() = storageKey

    // None of these variants has anything to apply.
    override fun clearConsent() {
        // Variants 0 to 14 hit a no-op branch and others match nothing, so no variant applies
        // anything.
        when (variant) {
            in 0..14 -> Unit
        }
    }
}
