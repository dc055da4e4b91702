package oneclickscreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding2.OneClickCancelLoginBinding
import de.bellarex.common.ui.account.oneclickcancel.OneClickCancelLoginView
import de.bellarex.settings.R

/**
 * Builds the binding of the one-click-cancel login screen: the layout's ConstraintLayout root and
 * its OneClickCancelLoginView, which must be present.
 */
object OneClickCancelLoginBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> OneClickCancelLoginBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OneClickCancelLoginBinding {
        // Inflated unattached so the layout's own root comes back; added by hand on request, which
        // then needs a parent.
        val root = inflater.inflate(R.layout.fragment_one_click_cancel_login, parent, false)
        if (attachToParent) parent!!.addView(root)
        val loginView = ViewBindings.findChildViewById<OneClickCancelLoginView>(root, R.id.one_click_cancel_login_view)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.one_click_cancel_login_view))
        return OneClickCancelLoginBinding(root as ConstraintLayout, loginView)
    }
}
