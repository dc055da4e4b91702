package app.ui

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment

/**
 * Lays a fragment's root view out edge to edge: the view keeps clear of the status bar by its top
 * padding, which follows the window insets as they change. kind 27 is the screen root's variant.
 */
class ViewInjector(private val kind: Int) {

    /** Applies the insets to [view], the root of [fragment]. */
    fun inject(fragment: Fragment?, view: View) {
        val start = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = start + bars.top)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
