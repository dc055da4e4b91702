package de.bellarex.audio.player.internal.cast

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.internal.cast.y_2
import com.google.android.gms.internal.measurement.B1_2
import x5.c_2
import x5.d_2
import x5.f_2
import app.list.a_2
import app.list.e_2

@SuppressLint("UnsafeOptInUsageError")
class CastOptionsProvider : f_2 {
    /**
     * A new builder and options object is created on every call.
     */
    override fun getCastOptions(context: Context): d_2 {
        val builder = c_2()
        builder.e = false
        builder.g = true
        builder.a = "CC1AD845"
        builder.c = true
        // Default notification options; the created instance is not used
        e_2(
            e_2.c0,
            e_2.d0,
            10000L,
            null,
            B1_2.M("smallIconDrawableResId"),
            B1_2.M("stopLiveStreamDrawableResId"),
            B1_2.M("pauseDrawableResId"),
            B1_2.M("playDrawableResId"),
            B1_2.M("skipNextDrawableResId"),
            B1_2.M("skipPrevDrawableResId"),
            B1_2.M("forwardDrawableResId"),
            B1_2.M("forward10DrawableResId"),
            B1_2.M("forward30DrawableResId"),
            B1_2.M("rewindDrawableResId"),
            B1_2.M("rewind10DrawableResId"),
            B1_2.M("rewind30DrawableResId"),
            B1_2.M("disconnectDrawableResId"),
            B1_2.M("notificationImageSizeDimenResId"),
            B1_2.M("castingToDeviceStringResId"),
            B1_2.M("stopLiveStreamStringResId"),
            B1_2.M("pauseStringResId"),
            B1_2.M("playStringResId"),
            B1_2.M("skipNextStringResId"),
            B1_2.M("skipPrevStringResId"),
            B1_2.M("forwardStringResId"),
            B1_2.M("forward10StringResId"),
            B1_2.M("forward30StringResId"),
            B1_2.M("rewindStringResId"),
            B1_2.M("rewind10StringResId"),
            B1_2.M("rewind30StringResId"),
            B1_2.M("disconnectStringResId"),
            null,
            false,
            false,
        )
        // The Cast framework's own MediaIntentReceiver is named as the receiver class for media
        // intents.
        val mediaOptions = a_2(
            "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
            null,
            null,
            null,
            false,
            false,
        )
        // The media options must be set on the builder before build() is called.
        builder.f = y_2(mediaOptions)
        return builder.a()
    }

    /**
     * Returning null adds no session providers beyond the default ones.
     */
    override fun getAdditionalSessionProviders(context: Context): List<com.google.android.gms.internal.cast.d_2>? {
        return null
    }
}
