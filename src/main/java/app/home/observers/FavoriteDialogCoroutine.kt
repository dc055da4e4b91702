package app.home.observers

import app.dialog.ContainerViewModel
import app.dialog.NavigationRequest

internal suspend fun favoriteDialogCoroutine(
    viewModel: BasePlayerViewModel,
    containerDialogHandler: ContainerViewModel
) {
    containerDialogHandler.openContainer(viewModel.containerRepository)
    // If nothing collects navigationEvents, this request is dropped.
    viewModel.navigationEvents.emit(NavigationRequest(3))
}
