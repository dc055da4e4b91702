/*
 * Acts as a no-argument provider that returns, chosen by kind, a view-model piece of the hosting
 * activity, the fragment's arguments or the fragment itself.
 */
package app.sectiondetail

import de.bellarex.home.ui.sectiondetails.SectionDetailFragment
import kotlin.jvm.internal.Lambda

class FragmentOwnerLookup(
    val fragment: SectionDetailFragment,
    val kind: Int,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // Kinds 0 to 2 and 3 to 5 give the same results, and requireActivity throws when the
        // fragment has no activity. Kind 6 throws on null arguments, and any other kind returns
        // the fragment.
        when (kind) {
            0, 3 -> return fragment.requireActivity().viewModelStore
            1, 4 -> return fragment.requireActivity().defaultViewModelCreationExtras
            2, 5 -> return fragment.requireActivity().defaultViewModelProviderFactory
            6 -> return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
            else -> return fragment
        }
    }
}
