/*
 * Supplies a ViewModelProvider.Factory, using the lazily resolved owner's default factory when
 * that owner implements HasDefaultViewModelProviderFactory, and the fragment's own default factory
 * otherwise.
 */
package app.cast.ui2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import de.bellarex.player.view.maxi.MaxiPlayerFragment

class MaxiPlayerDefaultFactory(
    private val fragment: MaxiPlayerFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
    private val index: Int
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value as? HasDefaultViewModelProviderFactory
        return owner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
