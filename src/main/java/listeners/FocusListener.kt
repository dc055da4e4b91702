package listeners

import android.view.View
import de.bellarex.common.ui.account.signup.RegisterView

/**
 * Focus change of a registration field (kind 2: the password field, the last one). Leaving the
 * field re-evaluates the register button, so its state is current when the keyboard closes.
 */
class FocusListener(
    private val registerView: RegisterView,
    private val kind: Int,
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            registerView.updateRegisterButton()
        }
    }
}
