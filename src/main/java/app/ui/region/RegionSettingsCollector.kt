/*
 * Feeds every region settings emission to a UiEventCollector created for this fragment.
 */
package app.ui.region

import app.ui.handlers.UiEventCollector
import de.bellarex.settings.ui.region.RegionSettingsFragment

suspend fun RegionSettingsFragment.collectRegionSettings() {
    regionViewModel.settings.collect(UiEventCollector(this, 12))
}
