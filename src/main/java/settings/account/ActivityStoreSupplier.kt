package settings.account

import de.bellarex.settings.ui.account.SettingsAccountFragment

// Supplies the activity's ViewModel store, creation extras or factory, chosen by kind.
class ActivityStoreSupplier(
    private val fragment: SettingsAccountFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        // Any kind outside 0 to 2 returns the fragment itself.
        return when (kind) {
            // requireActivity throws when the fragment is not attached to an activity.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
