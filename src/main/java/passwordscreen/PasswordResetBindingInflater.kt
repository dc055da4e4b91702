package passwordscreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding2.PasswordResetBinding
import de.bellarex.common.ui.account.password.PasswordResetView
import de.bellarex.settings.R

/**
 * Builds the binding of the forgot-password screen: the layout's ConstraintLayout root and its
 * PasswordResetView, which must be present.
 */
object PasswordResetBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> PasswordResetBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PasswordResetBinding {
        // Inflated unattached so the layout's own root comes back; added by hand on request, which
        // then needs a parent.
        val root = inflater.inflate(R.layout.fragment_password_reset, parent, false)
        if (attachToParent) parent!!.addView(root)
        val resetView = ViewBindings.findChildViewById<PasswordResetView>(root, R.id.password_reset_view)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.password_reset_view))
        return PasswordResetBinding(root as ConstraintLayout, resetView)
    }
}
