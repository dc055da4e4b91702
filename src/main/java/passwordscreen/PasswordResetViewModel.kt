package passwordscreen

import android.content.Context
import app.base.BaseViewModel
import app.session.Session
import auth.PasswordResetResponse
import de.bellarex.settings.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The forgot-password screen: [onResetPasswordClick] asks the API to send a reset mail
 * (POST /api/public/user/reset-password); each outcome goes out on [results] as success and the
 * message to show (the API's answer, or the error's).
 */
class PasswordResetViewModel(val session: Session) : BaseViewModel() {

    /** No replay: an outcome reaches only the screen that is collecting when it comes. */
    val results = MutableSharedFlow<Pair<Boolean, String>>()

    fun onResetPasswordClick(email: String, context: Context) {
        // Read before the call, so the coroutine holds no context.
        val failureText = context.getString(R.string.something_went_wrong_user_friendly)
        scope.launch {
            session.repository.fetchByName(email)
                .onSuccess { results.emit(true to (it as PasswordResetResponse).message) }
                .onFailure { results.emit(false to (it.message ?: failureText)) }
        }
    }
}
