/*
 * Resolves a view-model store owner from a lazy and returns, by delegate type, either its
 * ViewModelStore or its default CreationExtras. Every type from 12 up gets extras, so 7 yields the
 * store while 13 yields extras.
 */
package app.payment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProvider(
    private val ownerDelegate: Lazy<*>,
    private val delegateType: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Reading the lazy resolves the owner on the first call, and the cast throws if the value
        // is not a ViewModelStoreOwner.
        val owner = ownerDelegate.value as ViewModelStoreOwner
        // Even delegate types supply creation extras, odd ones up to 11 the view model store
        when (delegateType) {
            // An owner that does not implement HasDefaultViewModelProviderFactory yields
            // CreationExtras.Empty rather than null.
            0 -> return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            1 -> return owner.viewModelStore
            2 -> return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            3 -> return owner.viewModelStore
            4 -> return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            5 -> return owner.viewModelStore
            6 -> return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            7 -> return owner.viewModelStore
            8 -> return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            9 -> return owner.viewModelStore
            10 -> return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            11 -> return owner.viewModelStore
            else -> return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
