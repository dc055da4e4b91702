package app.dialog

import de.bellarex.common.navigation.ContainerDialogFragment

/**
 * Supplies the hosting activity's ViewModelStore (kind 0), its default creation extras (kind 1)
 * or its default ViewModelProvider.Factory (any other kind).
 */
class ActivityViewModelSource(
    private val fragment: ContainerDialogFragment,
    private val kind: Int
) : () -> Any? {

    /**
     * requireActivity throws IllegalStateException when the fragment is detached. Any kind other
     * than 0 or 1 yields the factory.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
