/*
 * Each call resolves one component of the hosting activity's view model setup, picked by kind, so
 * a call while the fragment is detached fails in requireActivity.
 */
package app.home.observers

import de.bellarex.home.ui.HomeFragment

// Supplies the activity's view model store, creation extras or factory, depending on kind.
class ActivityViewModelSupplier(private val fragment: HomeFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Kinds 0, 3 and 6 give the store, and 1, 4 and 7 the creation extras; any other kind,
        // such as 2, gives the factory.
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            6 -> fragment.requireActivity().viewModelStore
            7 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
