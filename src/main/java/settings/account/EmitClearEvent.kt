package settings.account

class EmitClearEvent(private val viewModel: AccountViewModel) {

    suspend operator fun invoke() {
        // Unit carries no data; collectors react to the emission alone.
        viewModel.clearEvents.emit(Unit)
    }
}
