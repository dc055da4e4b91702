// Stand-in for the Usercentrics SDK (com.usercentrics.sdk), which no registry serves: only the
// members that the app calls, doing the plain local work (decisions kept on the device, no CMP
// server; the services that its settings id lists come from CmpSettings, else only the services
// that decisions were stored for).
package com.usercentrics.sdk

import android.content.Context
import android.content.SharedPreferences
import com.usercentrics.sdk.errors.NotInitializedException
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import java.util.UUID

object Usercentrics {
    private const val PREFS = "usercentrics_stand_in"
    private const val CONTROLLER_ID = "controller_id"
    private const val CONSENT_PREFIX = "consent:"

    private var prefs: SharedPreferences? = null
    var options: UsercentricsOptions? = null
        private set

    /** Opens the device's decision store of the given app; a second call opens it again. */
    @JvmStatic
    fun initialize(context: Context, options: UsercentricsOptions) {
        synchronized(this) {
            this.options = options
            prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        }
    }

    /** The initialized SDK; before initialize it throws NotInitializedException. */
    @JvmStatic
    val instance: UsercentricsSDK
        get() {
            val store = synchronized(this) { prefs } ?: throw NotInitializedException()
            return UsercentricsSDK(store, options)
        }

    /** Answers at once: the stand-in is ready as soon as initialize has run. */
    @JvmStatic
    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val store = synchronized(this) { prefs }
        if (store == null) {
            val message = "Usercentrics was not initialized, call Usercentrics.initialize first"
            onFailure(UsercentricsError(message, UsercentricsException(message)))
            return
        }
        onSuccess(UsercentricsReadyStatus(!store.contains(CONTROLLER_ID), consents(store)))
    }

    /** The stored decisions, and the services of the settings not decided yet as refused. */
    internal fun consents(store: SharedPreferences): List<UsercentricsServiceConsent> {
        val stored = store.all.entries
            .filter { it.key.startsWith(CONSENT_PREFIX) && it.value is Boolean }
            .associate { it.key.removePrefix(CONSENT_PREFIX) to it.value as Boolean }
        val services = CmpSettings.templateIds(options?.settingsId.orEmpty()) + stored.keys
        return services.distinct().sorted().map { UsercentricsServiceConsent(it, stored[it] ?: false) }
    }

    /** Records one decision for every known service and returns the user's response. */
    internal fun saveDecision(interaction: UsercentricsUserInteraction, granted: Boolean): UsercentricsConsentUserResponse {
        val store = synchronized(this) { prefs }
            ?: throw UsercentricsException("Usercentrics was not initialized, call Usercentrics.initialize first")
        val controllerId = store.getString(CONTROLLER_ID, null) ?: UUID.randomUUID().toString()
        val editor = store.edit().putString(CONTROLLER_ID, controllerId)
        for (consent in consents(store)) {
            editor.putBoolean(CONSENT_PREFIX + consent.templateId, granted)
        }
        editor.commit()
        return UsercentricsConsentUserResponse(interaction, consents(store), controllerId)
    }
}
