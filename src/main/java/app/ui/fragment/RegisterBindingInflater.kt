package app.ui.fragment

import app.ui.a_2
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding2.RegisterBinding
import de.bellarex.common.ui.account.signup.RegisterView

object RegisterBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> RegisterBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): RegisterBinding {
        // The root is never attached by inflate; it is added by hand only on request, and then
        // parent must be non-null or !! throws.
        val root =
            inflater.inflate(R.layout.fragment_register, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        (a_2.w(root, R.id.view_register) as RegisterView?)?.let { view ->
            return RegisterBinding(root as ConstraintLayout, view)
        } ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.view_register))
    }
}
