/*
 * Forwards each news state value to a UI collector and never returns normally.
 */
package app.settings.news

import app.ui.handlers.UiEventCollector
import de.bellarex.settings.ui.news.NewsSettingsFragment

internal suspend fun NewsSettingsFragment.collectNewsSettings(): Nothing =
	newsViewModel.state.collect(UiEventCollector(this, 11))
