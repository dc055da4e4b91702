package settings.account

class EmitShareEvent(private val viewModel: AccountViewModel) {
    operator suspend fun invoke() {
        // With no active collector of shareEvents, this emission is dropped, not queued.
        viewModel.shareEvents.emit(Unit)
    }
}
