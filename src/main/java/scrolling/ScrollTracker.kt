package scrolling

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * Follows the scrolling of a screen's list ([kind] 1: the home screen's section list of
 * [fragment]): [offset] is how far the list has been scrolled down, in pixels. Nothing reads it
 * yet.
 */
class ScrollTracker(val fragment: Fragment, val kind: Int) : RecyclerView.OnScrollListener() {

    var offset = 0
        private set

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        offset = (offset + dy).coerceAtLeast(0)
    }
}
