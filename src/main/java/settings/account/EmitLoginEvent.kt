package settings.account

import app.dialog.LoginDestination

class EmitLoginEvent(private val viewModel: AccountViewModel) {
    operator suspend fun invoke() {
        // Shares loginEvents with the other destination events, so collectors tell them apart by
        // type.
        viewModel.loginEvents.emit(LoginDestination())
    }
}
