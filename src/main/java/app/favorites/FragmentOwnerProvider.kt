/*
 * Supplies view-model parts taken from the host activity, chosen by variant. Variants 0 and 3 give
 * its ViewModelStore, 1 and 4 its default creation extras, and 2 and 5 its default factory. Any
 * other variant gives the fragment itself.
 */
package app.favorites

import de.bellarex.home.ui.favorites.FavoriteFragment

class FragmentOwnerProvider(val fragment: FavoriteFragment, val variant: Int) : () -> Any {

    override operator fun invoke(): Any {
        return when (variant) {
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            5 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
