/*
 * Returns, by caseIndex, the host activity's ViewModel store (0), its creation extras (1) or its
 * default factory (2), and the fragment itself for any other index. requireActivity throws when
 * the fragment is detached.
 */
package app.main

import de.bellarex.app.MainFragment

class MainFragmentViewModelStoreLambda(val fragment: MainFragment, val caseIndex: Int) : () -> Any {

    override fun invoke(): Any = when (caseIndex) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment
        else -> fragment
    }
}
