/*
 * Inflates the dialog navigation layout and wraps it in a DialogHeaderBinding, serving as a
 * binding factory that takes an inflater, a parent and an attach flag. The layout is always
 * inflated detached, then added to the parent by hand only when attaching is requested. Four child
 * views are looked up by id, and each missing one throws a NullPointerException that names its
 * resource.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import de.bellarex.common.R
import de.bellarex.common.ui.dialog.DialogHeader
import app.ui.binding.DialogHeaderBinding

object DialogNavigationBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogHeaderBinding {

    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogHeaderBinding {
        // Passing false returns the inflated layout root rather than the parent, and the binding
        // needs that root.
        val root = inflater.inflate(R.layout.fragment_dialog_navigation, parent, false)
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this throws.
            parent!!.addView(root)
        }
        // The lookups run in order, so the first missing view stops inflation before the later
        // views are checked.
        val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.fragment_container)
        if (fragmentContainer == null) {
            val missingId = R.id.fragment_container
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        val layoutRoot = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.layout_root)
        if (layoutRoot == null) {
            val missingId = R.id.layout_root
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        val navigationHeader = ViewBindings.findChildViewById<DialogHeader>(root, R.id.navigation_header)
        if (navigationHeader == null) {
            val missingId = R.id.navigation_header
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(root, R.id.progress_indicator)
        if (progressIndicator == null) {
            val missingId = R.id.progress_indicator
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        // The root is cast to ConstraintLayout, so the layout's top element must be one, or a
        // ClassCastException follows.
        return DialogHeaderBinding(
            root as ConstraintLayout,
            fragmentContainer,
            navigationHeader
        )
    }
}
