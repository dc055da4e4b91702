/*
 * Inflates the section detail layout and wraps it in its view binding. Because it implements the
 * three-argument function type, it can be used wherever an inflate factory of that shape is
 * expected.
 */
package app.sectiondetail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBindings
import de.bellarex.home.R
import de.bellarex.home.databinding.FragmentSectionDetailBinding

object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSectionDetailBinding {
    override fun invoke(
        inflater: LayoutInflater,
        group: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentSectionDetailBinding {
        // Inflation always passes false and attaches by hand below, so group only supplies layout
        // parameters here. When attachToParent is true, group must be non-null or the !! throws.
        val view = inflater.inflate(R.layout.fragment_section_detail, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        val composeView: ComposeView? = ViewBindings.findChildViewById(view, R.id.overlayContainer)
        // A layout without the overlayContainer child fails here, naming the resource in the
        // message, rather than yielding a binding with a null view.
        if (composeView == null) {
            val resourceName = view.resources.getResourceName(R.id.overlayContainer)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root view must be a FrameLayout, or the cast throws.
        return FragmentSectionDetailBinding(view as FrameLayout, composeView)
    }
}
