/*
 * Collects the page loading state only while the fragment's view is resumed, restarting on each
 * resume.
 */
package settings.web

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.settings.ui.web.WebSettingsFragment

internal suspend fun WebSettingsFragment.observeLoadingWhileResumed() {
   viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
      collectLoadingState()
   }
}
