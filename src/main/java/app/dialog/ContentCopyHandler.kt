package app.dialog

import dialog.DialogHeaderState

/**
 * Replaces the current content state of the [ContainerViewModel] with a copy carrying the given title.
 */
class ContentCopyHandler(private val viewModel: ContainerViewModel, private val tag: String) {
    suspend operator fun invoke() {
        // Throws NullPointerException while the content state is null, e.g. after showContent
        // passed null.
        val state = DialogHeaderState.copy(viewModel.contentStateFlow.value!!, tag, false, 2)
        viewModel.contentStateFlow.emit(state)
    }
}
