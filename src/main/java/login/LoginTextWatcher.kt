package login

import android.text.Editable
import android.text.TextWatcher
import de.bellarex.common.ui.account.login.LoginView

/**
 * Watches one of the login view's two fields (index 0 the e-mail form, 1 the password form) and
 * re-evaluates the log-in button on every change.
 */
class LoginTextWatcher(
    private val loginView: LoginView,
    private val index: Int,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Both fields feed the same check: the button is enabled only while both hold text.
        LoginView.updateButtonState(loginView)
    }

    override fun afterTextChanged(s: Editable?) {}
}
