/*
 * Asks the dialog handler to show the view model's nav entry, then emits a DialogRequest
 * navigation event.
 */
package app.home.observers

import app.dialog.ContainerViewModel
import app.dialog.DialogRequest

internal suspend fun favoriteDialogCoroutine(
    viewModel: BasePlayerViewModel,
    containerDialogHandler: ContainerViewModel
) {
    containerDialogHandler.showRequest(viewModel.containerRepository)
    viewModel.navigationEvents.emit(DialogRequest(3))
}
