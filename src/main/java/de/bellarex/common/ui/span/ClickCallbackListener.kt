package de.bellarex.common.ui.span

import android.text.style.ClickableSpan
import android.view.View

/**
 * A clickable span that runs [callback] when its range of text is tapped (the terms and privacy
 * links of the register form). The text view needs LinkMovementMethod for taps to arrive.
 */
class ClickCallbackListener(private val callback: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        callback()
    }
}
