package app.mood

import app.ui.handlers.UiEventCollector
import de.bellarex.home.ui.mood.detail.MoodDetailFragment

/**
 * Collects the view model's event flow into the fragment.
 */
suspend fun MoodDetailCollector(
    viewModel: MoodDetailViewModel,
    fragment: MoodDetailFragment,
) {
    // Suspends while collecting; each event goes to the fragment's collector.
    viewModel.navigationFlow.collect(UiEventCollector(fragment, 17))
}
