/*
 * Turns Firebase Analytics collection on or off from a stored consent flag keyed by this store's
 * fixed identifier.
 */
package app.consent.storage

import android.content.Context
import app.holder.ConsentStore
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsConsentStorage(private val context: Context) : ConsentStore(context) {

    private val storageKey = "HkocEodjb7"

    override fun readConsent() = storageKey

    override fun clearConsent() {
        val analytics = FirebaseAnalytics.getInstance(context)

        // An absent preference reads as false, which disables collection.
        val grantedStorage =
            preferences.getBoolean("consent_pref_key_" + readConsent(), false)
        analytics.setAnalyticsCollectionEnabled(grantedStorage)
    }
}
