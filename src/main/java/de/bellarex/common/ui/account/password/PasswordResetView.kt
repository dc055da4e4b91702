/*
 * Inflates the forgot-password layout, requires its confirm button and one included email form,
 * and exposes them as a CardBinding built during construction. If either is missing, the
 * constructor throws a NullPointerException naming the missing ID, with the button checked first.
 * No listeners or hints are attached.
 */
package de.bellarex.common.ui.account.password

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.ui.binding.CardBinding
import app.ui.binding.LoginFormBinding
import com.google.android.material.button.MaterialButton
import de.bellarex.common.R
import androidx.viewbinding.ViewBindings

class PasswordResetView(context: Context, attrs: AttributeSet?) : FrameLayout(context,
    attrs) {

    companion object {

        const val DEFAULT_VALUE = 0

    }

    val binding =
        bindViews(context)

    private fun bindViews(context: Context): CardBinding {
        // attachToRoot is false, so root is the layout's top view, and the CardBinding call below
        // requires it to be a LinearLayout.
        val root = LayoutInflater.from(context).inflate(R.layout.view_forgot_password, this, false)
        addView(root)

        val confirmButton = ViewBindings.findChildViewById<MaterialButton>(root, R.id.forgot_password_button)
        // The email form is only bound once the button was found
        val containerBinding = if (confirmButton != null) {
            ViewBindings.findChildViewById<View>(root, R.id.forgot_password_email)?.let { LoginFormBinding.bindLoginForm(it) }
        } else {
            null
        }

        return if (confirmButton != null &&
            containerBinding != null) {
            CardBinding(
                root as LinearLayout, confirmButton,
                containerBinding, 0)
        } else {
            val resources = root.resources
            // With the button present, a null form binding can only mean the form view was absent,
            // so forgot_password_email is named.
            val resourceName = resources.getResourceName(
                if (confirmButton == null) {
                    R.id.forgot_password_button
                } else {
                    R.id.forgot_password_email
                }
            )
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

}
