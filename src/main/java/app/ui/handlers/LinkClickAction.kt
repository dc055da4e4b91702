package app.ui.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import timber.log.Timber

/**
 * Opens a link of a screen's row in the browser: kind 2 opens [link] (the settings' Alexa skill
 * link) from [fragment]. A null link or no browser does nothing.
 */
class LinkClickAction(
    @JvmField val kind: Int,
    private val fragment: Fragment,
    private val link: String?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> {
                val url = link ?: return
                try {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    Timber.w(e, "No app opens %s", url)
                }
            }
        }
    }
}
