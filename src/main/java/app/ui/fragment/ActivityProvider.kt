/*
 * Supplies one of the host activity's view model store, creation extras or provider factory,
 * chosen by kind 0, 1 or 2; any other kind yields the fragment itself.
 */
package app.ui.fragment

import de.bellarex.settings.ui.account.register.SettingsRegisterFragment

class ActivityProvider(
    private val fragment: SettingsRegisterFragment,
    private val kind: Int
) : () -> Any {
    override operator fun invoke(): Any =
        when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
}
