/*
 * Runs news settings collection only while the fragment's view is resumed, restarting it on each
 * resume.
 */
package app.settings.news

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.settings.ui.news.NewsSettingsFragment
import kotlinx.coroutines.launch

internal suspend fun NewsSettingsFragment.collectNewsSettingsLifecycle() = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
	launch { collectNewsSettings() }
}
