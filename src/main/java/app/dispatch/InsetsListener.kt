package app.dispatch

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Window-insets handling of a view, by kind; the insets are passed on unconsumed.
 * - 3: a list that scrolls under the navigation bar ([owner] is the list): bottom padding, not
 *   clipped, so the last row can scroll clear of the bar.
 * - 12: a dialog's content container: kept between the status bar and the navigation bar.
 * - 21: a fragment's root view ([owner] is the window size class): kept between the status bar and
 *   the navigation bar.
 */
class InsetsListener(private val owner: Any?, private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        when (kind) {
            3 -> {
                view.updatePadding(bottom = bars.bottom)
                (view as? ViewGroup)?.clipToPadding = false
            }
            12, 21 -> view.updatePadding(top = bars.top, bottom = bars.bottom)
        }
        return insets
    }
}
