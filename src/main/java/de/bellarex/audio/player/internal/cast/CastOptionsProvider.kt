/*
 * Configures the Cast framework for this app. It turns off resuming a saved session, enables the
 * reconnection service, names the receiver application, and stops that receiver when a session
 * ends. Cast media options leave out the framework's notification and its media session.
 */
package de.bellarex.audio.player.internal.cast

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions

@SuppressLint("UnsafeOptInUsageError")
class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val builder = CastOptions.Builder()
            .setResumeSavedSession(false)
            .setEnableReconnectionService(true)
            .setReceiverApplicationId("CC1AD845")
            .setStopReceiverApplicationWhenEndingSession(true)
        // The Cast framework's own MediaIntentReceiver is named as the receiver class for media
        // intents; no Cast notification and no media session of the framework's own.
        val mediaOptions = CastMediaOptions.Builder()
            .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
            .setNotificationOptions(null)
            .setMediaSessionEnabled(false)
            .build()
        builder.setCastMediaOptions(mediaOptions)
        return builder.build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Null adds no session providers beyond the one the framework creates from these options.
        return null
    }
}
