/*
 * Turns the payment error layout into its binding: the layout is inflated unattached, it is added
 * to the parent only when asked, and its button must be found.
 */
package paymentresult

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.ui.buttons.ButtonFrameBinding
import com.bellarex.ffm.de.R
import com.google.android.material.button.MaterialButton

/** Inflates the payment error page (PaymentErrorFragment): its message and its one button. */
internal object ErrorBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ButtonFrameBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ButtonFrameBinding {
        val root = inflater.inflate(R.layout.fragment_payment_error, parent, false)
        // Asking to attach with a null parent throws here.
        if (attachToParent) parent!!.addView(root)
        val button = ViewBindings.findChildViewById<MaterialButton>(root, R.id.payment_error_button)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.payment_error_button)}")
        // The cast fails unless the layout's root is a FrameLayout.
        return ButtonFrameBinding(root as FrameLayout, button)
    }
}
