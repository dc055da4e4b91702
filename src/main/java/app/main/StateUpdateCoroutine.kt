package app.main

import app.dialog.DialogRequest
import app.dialog.ContainerViewModel

suspend fun stateUpdateCoroutine(args: ContainerViewModel, viewModel: MainViewModel) {
    // The show request is issued before DialogRequest(3) is sent.
    args.showRequest(viewModel.navTarget)
    viewModel.navigationEvents.emit(DialogRequest(3))
}
