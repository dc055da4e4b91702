package app.main

import app.dialog.ContainerEvent
import app.dialog.ContainerViewModel

suspend fun stateUpdateKCoroutine(args: ContainerViewModel, viewModel: MainViewModel) {
    // Same order as stateUpdateCoroutine: show navTarget, then send ContainerEvent(3).
    args.showRequest(viewModel.navTarget)
    viewModel.eventSender.c(ContainerEvent(3))
}
