package app.home.observers

import app.deeplink.MoodDeeplink
import app.dialog.MoodDetailDeeplink
import kotlinx.coroutines.flow.first

internal suspend fun MoodDeeplink.emitIfReadyDetail(viewModel: HomePlayerViewModel) {
    // Checked once at call time; an unready app discards this deeplink.
    if (viewModel.appState.isReady.first()) {
        viewModel.navigationFlow.emit(MoodDetailDeeplink(moodId, title))
    }
}
