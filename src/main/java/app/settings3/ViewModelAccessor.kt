/*
 * Returns view-model lookup pieces on demand: each instance holds one object and an id, and invoke
 * chooses its result by that id. Most ids unwrap the object as a Lazy of a ViewModelStoreOwner and
 * return either its ViewModelStore or its default CreationExtras. Id 24 instead passes the raw
 * object to ConsentResult's callback as a success.
 */
package app.settings3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import consent2.ConsentResult

/**
 * store is typed Any so one class covers both uses: a Lazy owner for the lookup ids, or any result
 * value for id 24.
 */
internal class ViewModelAccessor(
    private val store: Any,
    private val methodId: Int
) : Function0<Any?> {
    /**
     * Reading Lazy.value runs its initializer on first access; a store that is not a Lazy holding
     * a ViewModelStoreOwner throws ClassCastException for every id except 24.
     */
    override fun invoke(): Any? {
        return when (methodId) {
            // Ids 0 to 23 alternate: even ids return the ViewModelStore and odd ids the creation
            // extras, so 22 gives the store and 23 the extras.
            0 -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            // An owner without HasDefaultViewModelProviderFactory yields CreationExtras.Empty
            // rather than null.
            1 -> (((store as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            2 -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            3 -> (((store as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            4 -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            5 -> (((store as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            6 -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            7 -> (((store as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            8 -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            9 -> (((store as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            10 -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            11 -> (((store as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            12 -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            13 -> (((store as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            14 -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            15 -> (((store as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            16 -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            17 -> (((store as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            18 -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            19 -> (((store as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            20 -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            21 -> (((store as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            22 -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            23 -> (((store as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            24 -> {
                // store is passed uncast as the success value, and invoke returns Unit here.
                ConsentResult.callback.onResult(Result.success(store))
                Unit
            }
            // After 24 the parity flips: 25 and 27 return the store, 26 and 28 the extras; any
            // other id, negatives included, falls to else and returns the store.
            25 -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            26 -> (((store as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            27 -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            28 -> (((store as Lazy<*>).value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            else -> ((store as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        }
    }
}
