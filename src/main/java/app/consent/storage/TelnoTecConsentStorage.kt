package app.consent.storage

import android.content.Context
import app.holder.ConsentStore
import com.google.android.gms.internal.play_billing.b1_2
import com.telnotec.sdk.TelnoTec
import push.EventProvider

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
            preferences.getBoolean(b1_2.n("consent_pref_key_", readConsent()), false)
        TelnoTec.setUserConsent(grantedTelnoTecConsent)
    }
}
