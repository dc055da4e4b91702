/*
 * Zero-argument function that returns one of the activity's view-model sources, chosen by a fixed
 * index.
 */
package app.main

import de.bellarex.app.MainActivity

class MainActivityViewModelSupplier(private val activity: MainActivity, private val index: Int) : () -> Any {

    override operator fun invoke(): Any {
        // Indexes 0 to 7 follow index mod 3: 0 gives the factory, 1 the store and 2 the creation
        // extras. For example, 4 gives the store. Any other index gives the creation extras.
        return when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            5 -> activity.defaultViewModelCreationExtras
            6 -> activity.defaultViewModelProviderFactory
            7 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }

}
