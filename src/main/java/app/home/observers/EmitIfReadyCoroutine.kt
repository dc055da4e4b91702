package app.home.observers

import app.deeplink.CategoryDeeplink
import app.dialog.SectionDetailDeeplink
import kotlinx.coroutines.flow.first

internal suspend fun CategoryDeeplink.emitIfReady(viewModel: HomePlayerViewModel) {
    // Readiness is read once; when not ready, the deeplink is dropped, not queued.
    if (viewModel.appState.isReady.first()) {
        // The events keep nothing: the link waits until home's navigation collector listens.
        viewModel.navigationFlow.subscriptionCount.first { it > 0 }
        viewModel.navigationFlow.emit(SectionDetailDeeplink(categoryId, title))
    }
}
