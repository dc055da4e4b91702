package signup

import android.text.Editable
import android.text.TextWatcher
import de.bellarex.common.ui.account.signup.RegisterView

/**
 * Watches one of the registration fields (index 0 e-mail, 1 confirm e-mail, 2 password) and
 * re-evaluates the register button on every change.
 */
class RegisterTextWatcher(
    private val registerView: RegisterView,
    private val index: Int,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Every field feeds the same check, so the index only tells the watchers apart.
        registerView.updateRegisterButton()
    }

    override fun afterTextChanged(s: Editable?) {}
}
