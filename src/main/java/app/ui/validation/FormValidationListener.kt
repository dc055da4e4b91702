/*
 * Validates one of two account forms on click and passes the entered values to a callback only
 * when every check passes. kind picks the branch: 0 checks a single email field, and 1 checks
 * email, confirmation email, password and a required checkbox. Any other kind does nothing. A
 * wrong pairing of arguments throws ClassCastException on click, not at construction.
 */
package app.ui.validation

import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import app.ui.binding.CardBinding
import app.ui.binding.LoginFormBinding
import app.ui.binding.SettingsBinding
import app.ui.handlers.CredentialsConsumer
import app.ui.handlers.StringPairConsumer
import com.google.android.material.textfield.TextInputLayout
import de.bellarex.common.ui.account.password.PasswordResetView
import de.bellarex.common.ui.account.signup.RegisterView
import java.util.regex.Pattern

/**
 * Shared click listener for two forms. kind picks the branch, and target, container and extra
 * must have the types that branch casts to.
 */
class FormValidationListener(
    val target: Any,
    val container: ViewGroup,
    val extra: Any,
    val kind: Int
) : View.OnClickListener {

    /** The registration form (kind 1): [onFormCompleted] gets email, password and the newsletter opt-in. */
    constructor(target: Any, container: ViewGroup, onFormCompleted: CredentialsConsumer) :
        this(target, container, onFormCompleted, 1)

    /**
     * Reads the fields fresh on each click; the clicked view v is not used.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a CardBinding whose textLayout is a LoginFormBinding, a
                // PasswordResetView container and a StringPairConsumer.
                val binding = target as CardBinding
                val form = binding.textLayout as LoginFormBinding

                val passwordInput = form.passwordLayout
                // The email is read from the layout named passwordLayout; a missing EditText
                // yields an empty string.
                val email = passwordInput.editText?.text?.toString() ?: ""
                passwordInput.error = null

                val parent = container as PasswordResetView
                var valid = true

                if (email.isEmpty()) {
                    passwordInput.error = parent.resources.getString(2132082747)
                    valid = false
                }

                // This is not an else branch. An empty string also fails the email pattern, so
                // empty input ends up showing this format message, which replaces the one set
                // above.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    passwordInput.error = parent.resources.getString(2132082746)
                    valid = false
                }

                // The consumer gets the email and the view's Context.
                if (valid) {
                    (extra as StringPairConsumer).invoke(email, parent.context)
                }
            }

            1 -> {
                // Kind 1 expects a SettingsBinding target, a RegisterView container and a
                // CredentialsConsumer, which the secondary constructor supplies.
                val binding = target as SettingsBinding

                val emailInput = binding.firstSection.passwordLayout
                emailInput.error = null

                // The confirmation field is the page binding's textLayout, cast to
                // TextInputLayout.
                val confirmInput = binding.pageBinding.textLayout as TextInputLayout
                confirmInput.error = null

                var emailValid = true
                var confirmValid = true
                var passwordValid = true

                val email: String = emailInput.editText?.text?.toString() ?: ""
                val confirm:String = confirmInput.editText?.text?.toString() ?: ""
                val passwordInput = binding.lastSection.passwordLayout
                passwordInput.error = null
                // Password error display is also switched off until the checks below re-enable it;
                // the other two fields only clear their text.
                passwordInput.isErrorEnabled = false
                val password:String = passwordInput.editText?.text?.toString() ?: ""

                val parent = container as RegisterView

                // Unlike kind 0, the else-if keeps the empty-field message from being replaced by
                // the format message.
                if (email.isEmpty()) {
                    emailInput.error = parent.resources.getString(2132082747)
                    emailValid = false
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailInput.error = parent.resources.getString(2132082746)
                    emailValid = false
                }

                if (confirm.isEmpty()) {
                    confirmInput.error = parent.resources.getString(2132082747)
                    confirmValid = false
                } else if (!Patterns.EMAIL_ADDRESS.matcher(confirm).matches()) {
                    confirmInput.error = parent.resources.getString(2132082746)
                    confirmValid = false
                }

                if (email != confirm) {
                    confirmInput.error = parent.resources.getString(2132083324)
                    emailValid = false
                    confirmValid = false
                }

                if (password.isNotEmpty()) {
                    // Requires at least eight characters, at least one digit, and at least one
                    // character outside ASCII letters and digits: abcdefg1! passes, abcdefgh1
                    // fails.
                    val passwordValidator: Pattern =
                        Pattern.compile("^(?=.*\\d)(?=.*[^a-zA-Z0-9]).{8,}$")
                    if (!passwordValidator.matcher(password).matches()) {
                        passwordInput.error = parent.resources.getString(2132083325)
                        passwordValid = false
                    }
                } else {
                    // An empty password gets the same message as one that fails the pattern.
                    passwordInput.error = parent.resources.getString(2132083325)
                    passwordValid = false
                }

                // Only invalid fields get error display turned on and the highlight background;
                // all three use the same color resource.
                if(!emailValid){
                    emailInput.isErrorEnabled = true
                    emailInput.boxBackgroundColor = parent.resources.getColor(
                        2131100482, parent.context.theme)
                }
                if(!confirmValid){
                    confirmInput.isErrorEnabled = true
                    confirmInput.boxBackgroundColor = parent.resources.getColor(
                        2131100482, parent.context.theme)
                }
                if(!passwordValid){
                    passwordInput.isErrorEnabled = true
                    passwordInput.boxBackgroundColor = parent.resources.getColor(
                        2131100482, parent.context.theme
                    )
                }

                // The last checkbox (the terms) must be checked to submit. The first only passes its
                // state to the consumer.
                if (emailValid && confirmValid && passwordValid && binding.lastCheckBox.isChecked) {
                    (extra as CredentialsConsumer).invoke(
                        email,
                        password,
                        binding.firstCheckBox.isChecked,
                    )
                }
            }
            // The other kind was a copy of the Usercentrics UI's consent-card button binding (an SDK
            // that is not served); nothing in the app constructs it.
        }
    }
}
