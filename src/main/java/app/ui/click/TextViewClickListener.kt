package app.ui.click

import android.view.View
import android.widget.TextView

/**
 * A click on a long text: kind 13 (the album description) expands [textView] to all its lines
 * and, clicked again, shortens it back to the line count its layout gave it.
 */
class TextViewClickListener(private val textView: TextView, @JvmField val kind: Int) : View.OnClickListener {
    private val collapsedLines = textView.maxLines

    override fun onClick(view: View) {
        when (kind) {
            13 -> textView.maxLines = if (textView.maxLines == Int.MAX_VALUE) collapsedLines else Int.MAX_VALUE
        }
    }
}
