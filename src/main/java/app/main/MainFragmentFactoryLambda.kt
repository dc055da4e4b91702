/*
 * Lazily resolves a ViewModel factory for MainFragment. It asks the owner held by storeProvider
 * for its default factory and falls back to the fragment's own default factory when the owner
 * doesn't offer one. Both caseIndex branches give the same result; the else branch only spells out
 * the null checks step by step. Reading storeProvider.value initialises the lazy owner on first
 * use.
 */
package app.main

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import de.bellarex.app.MainFragment

class MainFragmentFactoryLambda(val fragment: MainFragment, val storeProvider: Lazy<ViewModelStoreOwner>, val caseIndex: Int) : () -> Any {

    override fun invoke(): Any = when (caseIndex) {
        0 -> {
            val owner = storeProvider.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        }
        else -> {
            val owner = storeProvider.value
            val hasDefault = owner as? HasDefaultViewModelProviderFactory
            if (hasDefault != null) {
                val factory = hasDefault.defaultViewModelProviderFactory
                if (factory != null) return factory
            }
            fragment.defaultViewModelProviderFactory
        }
    }
}
