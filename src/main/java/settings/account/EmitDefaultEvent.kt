package settings.account

import app.dialog.RegisterDestination

class EmitDefaultEvent(private val viewModel: AccountViewModel) {
    operator suspend fun invoke() {
        // Suspends until every current collector takes the event; with none, it is lost.
        viewModel.loginEvents.emit(RegisterDestination())
    }
}
