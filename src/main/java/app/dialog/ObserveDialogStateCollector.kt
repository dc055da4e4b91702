/*
 * Collects the view model's content input flow with DialogEventHandler kind 0, which binds the
 * header click listeners for each value.
 */
package app.dialog

import de.bellarex.common.navigation.ContainerDialogFragment

class ObserveDialogStateCollector(private val fragment: ContainerDialogFragment) {
    suspend fun collect() {
        fragment.viewModel.contentInputFlow.collect(
            DialogEventHandler(
                fragment,
                0
            )
        )
    }
}
