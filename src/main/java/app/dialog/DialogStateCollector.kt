/*
 * Binds each non-null header state to the fragment, and collectLatest cancels an unfinished bind
 * when a newer state arrives.
 */
package app.dialog

import de.bellarex.common.navigation.ContainerDialogFragment
import kotlinx.coroutines.flow.collectLatest

class DialogStateCollector(private val fragment: ContainerDialogFragment) {
    suspend fun collect() {
        fragment.viewModel.contentStateFlow.collectLatest { state -> if (state != null) DialogHeaderStateBinder(fragment).bind(state) }
    }
}
