/*
 * Returns the hosting activity's ViewModel store, default creation extras or default factory,
 * chosen by index modulo three for indices 0 to 8, and the fragment itself for any other index.
 */
package app.cast.ui2

import de.bellarex.player.view.maxi.MaxiPlayerFragment

class MaxiPlayerViewModelProvider(private val fragment: MaxiPlayerFragment, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // indices 0 to 8 need an attached fragment.
        fun viewModelStore() = fragment.requireActivity().viewModelStore

        fun defaultViewModelCreationExtras() = fragment.requireActivity().defaultViewModelCreationExtras

        fun defaultViewModelProviderFactory() = fragment.requireActivity().defaultViewModelProviderFactory

        // For example, index 4 gives 4 mod 3 = 1, which is the creation extras, while index 9
        // returns the fragment.
        return when (index) {
            0 -> viewModelStore()
            1 -> defaultViewModelCreationExtras()
            2 -> defaultViewModelProviderFactory()
            3 -> viewModelStore()
            4 -> defaultViewModelCreationExtras()
            5 -> defaultViewModelProviderFactory()
            6 -> viewModelStore()
            7 -> defaultViewModelCreationExtras()
            8 -> defaultViewModelProviderFactory()
            else -> fragment
        }
    }
}
