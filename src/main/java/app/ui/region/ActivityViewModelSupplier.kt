/*
 * Supplies the host activity's ViewModel store, creation extras or provider factory, chosen by
 * index; any other index returns the fragment itself.
 */
package app.ui.region

import de.bellarex.settings.ui.region.RegionSettingsFragment

class ActivityViewModelSupplier(
    private val fragment: RegionSettingsFragment,
    private val index: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
