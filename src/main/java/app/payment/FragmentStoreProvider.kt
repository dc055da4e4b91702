/*
 * Supplies the hosting activity's ViewModelStore, default creation extras or default factory,
 * chosen by delegate type; any other type returns the fragment itself.
 */
package app.payment

import de.bellarex.payment.ui.paywall.PaymentFragment

internal class FragmentStoreProvider(
    private val fragment: PaymentFragment,
    private val delegateType: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (delegateType) {
            // requireActivity throws when the fragment is not attached to an activity.
            0 -> return fragment.requireActivity().viewModelStore
            1 -> return fragment.requireActivity().defaultViewModelCreationExtras
            2 -> return fragment.requireActivity().defaultViewModelProviderFactory
            else -> return fragment
        }
    }
}
