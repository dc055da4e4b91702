/*
 * Inflates the register fragment layout and binds its RegisterView into a RegisterBinding, adding
 * the root to the parent only when asked.
 */
package app.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding2.RegisterBinding
import de.bellarex.common.ui.account.signup.RegisterView
import de.bellarex.settings.R

object RegisterBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> RegisterBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): RegisterBinding {
        // Inflating with false returns the layout root itself; when attachToParent is true, the
        // explicit addView attaches it, and parent must then be non-null.
        val root =
            inflater.inflate(R.layout.fragment_register, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // A missing view_register throws, naming that resource.
        ViewBindings.findChildViewById<RegisterView>(root, R.id.view_register)?.let { view ->
            return RegisterBinding(root as ConstraintLayout, view)
        } ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.view_register))
    }
}
