/*
 * Turns the payment success layout into its binding: the layout is inflated unattached so that its
 * own root comes back, it is added to the parent only when asked, and all three child views must
 * be found before the binding is built.
 */
package paymentresult

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.buttons.ButtonCardBinding
import com.bellarex.ffm.de.R
import com.google.android.material.button.MaterialButton

/** Inflates the payment success page (PaymentDoneFragment): its message, icon and button. */
internal object DoneBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ButtonCardBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ButtonCardBinding {
        val root = inflater.inflate(R.layout.fragment_payment_done, parent, false)
        // Attaching needs a non-null parent.
        if (attachToParent) parent!!.addView(root)
        val button = ViewBindings.findChildViewById<MaterialButton>(root, R.id.payment_done_button)
        val icon = ViewBindings.findChildViewById<ImageView>(root, R.id.payment_done_icon)
        val text = ViewBindings.findChildViewById<TextView>(root, R.id.payment_done_message)
        if (button == null || icon == null || text == null) {
            // Only one missing view is named, the first of button, icon and message; with both
            // icon and message absent, the error names the icon.
            val missing = if (button == null) R.id.payment_done_button else if (icon == null) R.id.payment_done_icon else R.id.payment_done_message
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missing)}")
        }
        return ButtonCardBinding(root as ConstraintLayout, button, icon, text)
    }
}
