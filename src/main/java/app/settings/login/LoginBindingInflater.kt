/*
 * Inflates the settings login layout and wraps its root and its required login child view into a
 * binding, throwing when that child is missing.
 */
package app.settings.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import de.bellarex.common.ui.account.login.LoginView
import de.bellarex.settings.R
import de.bellarex.settings.databinding.FragmentSettingsLoginBinding

object LoginBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsLoginBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentSettingsLoginBinding {
        // Inflating without attaching, then adding the view by hand, keeps the inflated root as
        // the result whatever p3 says.
        val view = p1.inflate(R.layout.fragment_settings_login, p2, false)
        // When p3 is true p2 must not be null, or the !! throws.
        if (p3) p2!!.addView(view)
        val loginView = ViewBindings.findChildViewById<LoginView>(view, 2131427731)
        if (loginView == null) {
            val resourceName = view.resources.getResourceName(2131427731)
            // The resource name is looked up only to make the failure message readable.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return FragmentSettingsLoginBinding(view as ConstraintLayout, loginView)
    }
}
