/*
 * Persists the news toggle through the view model's repository.
 */
package app.settings.news

internal suspend fun NewsSettingsViewModel.saveNewsToggle(enabled: Boolean) {
	repository.storeEnable(enabled)
}
