/*
 * Inflates a layout into a ComposeFrameBinding that pairs the root FrameLayout with the
 * ComposeView child found by id.
 */
package app.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBindings
import app.ui.buttons.ComposeFrameBinding

internal object PaymentBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ComposeFrameBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComposeFrameBinding {
        val root = inflater.inflate(2131624009, parent, false)
        // The layout is inflated without attaching, so the root is added here only when asked; a
        // null parent then throws.
        if (attachToParent) parent!!.addView(root)
        val composeView = ViewBindings.findChildViewById<ComposeView>(root, 2131427528)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131427528)}")
        // The cast fails if the layout's root is not a FrameLayout.
        return ComposeFrameBinding(root as FrameLayout, composeView)
    }
}
