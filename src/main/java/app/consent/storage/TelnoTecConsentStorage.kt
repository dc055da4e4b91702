package app.consent.storage

import android.content.Context
import app.holder.ConsentStore
import com.telnotec.sdk.TelnoTec
import app.analytics.provider.EventProvider

class TelnoTecConsentStorage(
    context: Context,
    private val consentHandler: EventProvider
) : ConsentStore(context) {

    private val storageKey = "-YISECXf9dcKSB"

    override fun readConsent() = storageKey

    override fun clearConsent() {
        // A missing preference reads as false, so TelnoTec gets no user consent until a true
        // value is stored.
        val grantedTelnoTecConsent =
            preferences.getBoolean("consent_pref_key_" + readConsent(), false)
        TelnoTec.setUserConsent(grantedTelnoTecConsent)
    }
}
