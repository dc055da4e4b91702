/*
 * Runs ResumedStateJob each time the fragment's view lifecycle reaches RESUMED and cancels it when
 * the view drops below that state. It suspends until the view lifecycle is destroyed.
 */
package app.favorites

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.home.ui.favorites.FavoriteFragment
import kotlinx.coroutines.CoroutineScope

class LifecycleCollectJob(val fragment: FavoriteFragment, val view: View) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Using the view's lifecycle rather than the fragment's stops the work once the view is
        // destroyed.
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        val state = Lifecycle.State.RESUMED
        val block = ResumedStateJob(fragment, view)
        viewLifecycleOwner.repeatOnLifecycle(state, block)
    }
}
