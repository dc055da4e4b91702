/*
 * Passes each navigation flow value to the fragment's onUiEvent, suspending until the flow
 * completes or is cancelled.
 */
package home.ui

import de.bellarex.home.ui.mood.overview.MoodOverviewFragment

class MoodOverviewCollector(
    private val viewModel: MoodViewModel,
	private val fragment: MoodOverviewFragment,
) {
	suspend fun collectEvents() {
		viewModel.navigationFlow.collect(fragment::onUiEvent)
	}
}
