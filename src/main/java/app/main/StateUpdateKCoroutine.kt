package app.main

import app.dialog.DialogRequest
import app.dialog.ContainerViewModel

suspend fun stateUpdateKCoroutine(args: ContainerViewModel, viewModel: MainViewModel) {
    // Same order as stateUpdateCoroutine: show navTarget, then send DialogRequest(3).
    args.showRequest(viewModel.navTarget)
    viewModel.navigationEvents.emit(DialogRequest(3))
}
