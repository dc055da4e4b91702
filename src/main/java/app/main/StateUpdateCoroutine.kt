package app.main

import app.dialog.ContainerEvent
import app.dialog.ContainerViewModel

suspend fun stateUpdateCoroutine(args: ContainerViewModel, viewModel: MainViewModel) {
    // The show request is issued before ContainerEvent(3) is sent.
    args.showRequest(viewModel.navTarget)
    viewModel.eventSender.c(ContainerEvent(3))
}
