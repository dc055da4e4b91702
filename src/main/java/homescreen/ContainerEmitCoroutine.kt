package homescreen

import app.dialog.ContainerViewModel
import app.dialog.DialogRequest
import app.home.observers.HomePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * The paywall deeplink on the home screen: the container shows the home view model's paywall
 * entry, then DialogRequest(3) goes out on the navigation events (as the main screen's
 * stateUpdateCoroutine does).
 */
class ContainerEmitCoroutine(
    private val viewModel: HomePlayerViewModel,
    private val containerViewModel: ContainerViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        containerViewModel.showRequest(viewModel.containerRepository)
        // Launched from home's onResume, before home's collector of navigation events listens
        // (it starts once the view is resumed); the events keep nothing, so the request waits for it.
        viewModel.navigationEvents.subscriptionCount.first { it > 0 }
        viewModel.navigationEvents.emit(DialogRequest(3))
    }
}
