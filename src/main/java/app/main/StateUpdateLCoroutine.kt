/*
 * Shows the view model's secondaryFlow through the container, then emits DialogRequest(3) on the
 * navigation events.
 */
package app.main

import app.dialog.DialogRequest
import app.dialog.ContainerViewModel

suspend fun stateUpdateLCoroutine(args: ContainerViewModel, viewModel: MainViewModel) {
    args.showRequest(viewModel.secondaryFlow)
    viewModel.navigationEvents.emit(DialogRequest(3))
}
