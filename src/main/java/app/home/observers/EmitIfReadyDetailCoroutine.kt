package app.home.observers

import app.deeplink.MoodDeeplink
import app.dialog.MoodDetailDeeplink
import kotlinx.coroutines.flow.first

internal suspend fun MoodDeeplink.emitIfReadyDetail(viewModel: HomePlayerViewModel) {
    // Checked once at call time; an unready app discards this deeplink.
    if (viewModel.appState.isReady.first()) {
        // The events keep nothing: the link waits until home's navigation collector listens.
        viewModel.navigationFlow.subscriptionCount.first { it > 0 }
        viewModel.navigationFlow.emit(MoodDetailDeeplink(moodId, title))
    }
}
