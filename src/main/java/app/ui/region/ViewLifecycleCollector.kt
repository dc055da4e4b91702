/*
 * Restarts region settings collection whenever the view reaches RESUMED and cancels it when it
 * leaves that state.
 */
package app.ui.region

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.settings.ui.region.RegionSettingsFragment

suspend fun RegionSettingsFragment.collectViewLifecycle() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, { collectRegionSettings() })
}
