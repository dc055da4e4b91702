// Stand-in for the Usercentrics SDK (com.usercentrics.sdk), which no registry serves: only the
// members that the app calls, doing the plain local work (decisions kept on the device, no CMP
// server; the services come from the settings in CmpSettings).
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context

/**
 * The consent banner: a plain dialog to accept or deny all; closing it without a choice answers
 * null.
 */
class UsercentricsBanner(private val context: Context) {

    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) = show(callback)

    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) = show(callback)

    private fun show(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        var answered = false
        AlertDialog.Builder(context)
            .setTitle("Datenschutz-Einstellungen")
            .setMessage("Wir nutzen Dienste, die Ihre Einwilligung brauchen.")
            .setPositiveButton("Alle akzeptieren") { _, _ ->
                answered = true
                callback(Usercentrics.saveDecision(UsercentricsUserInteraction.ACCEPT_ALL, true))
            }
            .setNegativeButton("Alle ablehnen") { _, _ ->
                answered = true
                callback(Usercentrics.saveDecision(UsercentricsUserInteraction.DENY_ALL, false))
            }
            .setOnDismissListener { if (!answered) callback(null) }
            .show()
    }
}
