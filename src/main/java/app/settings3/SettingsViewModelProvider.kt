/*
 * By caseId, supplies the hosting activity's view model store, creation extras or factory, or else
 * the fragment itself. Cases 0 to 2 call requireActivity, which throws IllegalStateException when
 * the fragment has no activity.
 */
package app.settings3

import de.bellarex.settings.ui.SettingsFragment

class SettingsViewModelProvider(
    private val fragment: SettingsFragment,
    private val caseId: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (caseId) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
}
