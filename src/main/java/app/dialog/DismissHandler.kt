package app.dialog

/**
 * Sends [DialogAction.DISMISS] to the action events of the [ContainerViewModel].
 */
class DismissHandler(private val viewModel: ContainerViewModel) {
    /**
     * Lost when nothing collects; otherwise suspends until every collector receives it.
     */
    suspend operator fun invoke() = viewModel.actionEventsFlow.emit(DialogAction.DISMISS)
}
