/*
 * Inflates the login layout into this frame, looks up each required child by ID and wraps them in
 * a DetailBinding, exposed as binding and built once during construction. If a required child is
 * absent, construction fails with a NullPointerException that names the first missing ID in lookup
 * order. On success, both included form bindings get autofill hints and text watchers tagged 0 and
 * 1. Typing in either form can then lead to updateButtonState, which enables the action button
 * only when both form fields hold non-blank text. Container orientation and the underline on two
 * text views are also set here, once.
 */
package de.bellarex.common.ui.account.login

import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DetailBinding
import app.ui.binding.LoginFormBinding
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.e2_2
import com.google.android.material.button.MaterialButton
import de.bellarex.common.R
import login.LoginTextWatcher
import accessibility.AccessibilityType
import androidx.viewbinding.ViewBindings

class LoginView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    companion object {

        const val DEFAULT_VALUE = 0

        /**
         * Reads the current text of both form fields through the binding, so it can be called
         * after any edit. An empty or whitespace-only field in either form disables the button;
         * for example, "a@b" and "" leave it disabled.
         */
        @JvmStatic
        fun updateButtonState(loginView: LoginView) {
            loginView.run {
                binding.run {
                    actionButton.isEnabled =
                        !primarySection.emailField.text.isNullOrBlank() && !secondarySection.emailField.text.isNullOrBlank()
                }
            }
        }

    }

    /**
     * Initialised in declaration order, so bindViews runs during construction and any missing view
     * makes the constructor throw.
     */
    val binding = bindViews(context)

    private fun bindViews(context: Context): DetailBinding {
        // Inflated with attachToRoot false and then added explicitly, so root is the layout's own
        // top view; the binding below casts it to ConstraintLayout.
        val root = LayoutInflater.from(context).inflate(R.layout.view_login, this, false)
        addView(root)
        val titleView = ViewBindings.findChildViewById<TextView>(root, R.id.login_screen_header)
        val actionButton =
            ViewBindings.findChildViewById<MaterialButton>(root, R.id.log_in_button)
        val loginTitle =
            ViewBindings.findChildViewById<TextView>(root, R.id.login_title)
        val signUpLink = ViewBindings.findChildViewById<TextView>(root, R.id.register_button)
        val parentContainer =
            ViewBindings.findChildViewById<LinearLayout>(root, R.id
                .login_screen_container)
        val emailView = ViewBindings.findChildViewById<View>(root, R.id.id_login_container_id)
        // The included forms are only bound once every view before them was found
        val emailBinding =
            if (titleView != null && actionButton != null && loginTitle != null && signUpLink != null && parentContainer != null) {
                emailView?.let { LoginFormBinding.bindLoginForm(it) }
            } else {
                null
            }
        val passwordView = ViewBindings.findChildViewById<View>(root, R.id.id_settings_container_id)
        // The second form is bound only when the first one was, so a missing first form leaves
        // both null and the error below names the first form's ID.
        val passwordBinding = if (emailBinding != null) {
            passwordView?.let { LoginFormBinding.bindSettingsForm(it) }
        } else {
            null
        }
        return if (titleView != null && actionButton != null && loginTitle != null && signUpLink != null && parentContainer != null && emailBinding != null && passwordBinding != null) {
            val binding = DetailBinding(
                root as ConstraintLayout, titleView, actionButton, signUpLink,
                parentContainer, emailBinding, passwordBinding
            )
            // setAutofillHints exists only from API 26, hence the version guard; older devices
            // skip the hints and everything else still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                emailBinding.passwordLayout.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
                passwordBinding.passwordLayout.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
            }
            // The second argument tells the two watchers apart: 0 for the first form's field, 1
            // for the second form's field.
            emailBinding.emailField.addTextChangedListener(LoginTextWatcher(this, 0))
            passwordBinding.emailField.addTextChangedListener(LoginTextWatcher(this, 1))
            // Orientation follows the boolean from e2_2.A(context): true stacks the children
            // vertically, false lays them side by side.
            parentContainer.orientation = if (e2_2.A(context)) {
                LinearLayout.VERTICAL
            } else {
                LinearLayout.HORIZONTAL
            }
            B1_2.D(titleView, AccessibilityType.BUTTON, null, null, null, 30)
            titleView.paintFlags = titleView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            B1_2.D(signUpLink, AccessibilityType.BUTTON, null, null, null, 30)
            signUpLink.paintFlags = signUpLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding
        } else {
            val resources = root.resources
            // The else-if chain reports only the first null, in the same order as the lookups; for
            // example, with both the button and the container absent it names log_in_button.
            val resourceName = resources.getResourceName(
                if (titleView == null) {
                    R.id.login_screen_header
                } else if (actionButton == null) {
                    R.id.log_in_button
                } else if (loginTitle == null) {
                    R.id.login_title
                } else if (signUpLink == null) {
                    R.id.register_button
                } else if (parentContainer == null) {
                    R.id
                        .login_screen_container
                } else if (emailBinding == null) {
                    R.id.id_login_container_id
                } else {
                    R.id.id_settings_container_id
                }
            )
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

}
