package app.ui.compat

import android.widget.TextView
import androidx.annotation.RequiresApi

/** Calls of API 28 (Android 9) for the player banners' views. */
@RequiresApi(28)
object Api28Impl {
    /** Lets a screen reader stop on the banner's label on its own. */
    @JvmStatic
    fun setup(label: TextView) {
        label.isScreenReaderFocusable = true
    }
}
