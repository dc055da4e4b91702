/*
 * Exposes the stored news toggle as state and saves switch changes, which reach the repository
 * that feeds the state flow.
 */
package app.settings.news

import app.equalizer.EqualizerPreferences
import analytics.AnalyticsTracker
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.base.BaseViewModel

class NewsSettingsViewModel(
	val repository: EqualizerPreferences,
	val tracking: AnalyticsTracker,
) : BaseViewModel() {
	/**
	 * Upstream runs only while collected; false shows until the repository emits.
	 */
	val state: StateFlow<Boolean> = repository.newsEnabled.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = false,
    )

	/**
	 * The switch's change handler: stores the new value in the background.
	 */
	fun setNews(enabled: Boolean) {
		scope.launch { saveNewsToggle(enabled) }
	}
}
