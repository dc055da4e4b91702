package app.settings3

import app.dialog.ContainerViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Navigates by subscription when the user is logged in; otherwise shows the container dialog
 * and starts observing the result in this scope.
 */
suspend fun CoroutineScope.containerDialogSuspendFunction(
    viewModel: MainViewModel,
    containerDialogHandler: ContainerViewModel,
) {
    // Logged-in users never see the dialog; they navigate by subscription instead.
    if (viewModel.subscriptionRepository.isLoggedIn.first()) {
        viewModel.navigateBySubscription()
        return
    }
    containerDialogHandler.showRequest(viewModel.navigationHandler)
    viewModel.eventFlow.emit(NavigateToFragment(IndexedDestination(3)))
    // A fresh holder is created on each call and shared with the observer launched below.
    val currentSubscription: Ref.ObjectRef<Any> =
        Ref.ObjectRef()
    // This returns immediately, and the observer keeps running in the receiver scope.
    launch {
        observeLoginSuspendFunction(
            viewModel,
            currentSubscription,
        )
    }
}
