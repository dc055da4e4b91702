/*
 * Collects the view model's action events with DialogEventHandler kind 2, which handles the back
 * and close actions.
 */
package app.dialog

import de.bellarex.common.navigation.ContainerDialogFragment

class ObserveNavigationCollector(private val fragment: ContainerDialogFragment) {

    suspend fun collect() {
        fragment.viewModel.actionEventsFlow.collect(
            DialogEventHandler(
                fragment,
                2
            )
        )
    }
}
