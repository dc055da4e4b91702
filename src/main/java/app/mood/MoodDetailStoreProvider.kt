package app.mood

import de.bellarex.home.ui.mood.detail.MoodDetailFragment

/**
 * Supplies the activity's view model store, creation extras or factory, or the fragment's arguments, chosen by index.
 */
class MoodDetailStoreProvider(private val fragment: MoodDetailFragment, val index: Int) : () -> Any {
    override fun invoke(): Any {
        // Indexes 0 to 2 go through requireActivity, which throws when the fragment is detached;
        // any other index returns arguments.
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment.arguments ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
        }
    }
}
