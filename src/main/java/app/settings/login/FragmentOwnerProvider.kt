/*
 * Supplies, depending on mode, the host activity's view-model store, creation extras or factory,
 * or otherwise the fragment itself. View models can then be scoped to the activity;
 * requireActivity throws if the fragment is not attached.
 */
package app.settings.login

import de.bellarex.settings.ui.account.login.SettingsLoginFragment

internal class FragmentOwnerProvider(
    private val fragment: SettingsLoginFragment,
    private val mode: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when(mode) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
