/*
 * Collects navigation events with DialogEventHandler kind 1, which navigates the fragment's
 * controller to each route's URI.
 */
package app.dialog

import de.bellarex.common.navigation.ContainerDialogFragment

class ObserveSelectionCollector(private val fragment: ContainerDialogFragment) {

    suspend fun collect() {
        val flow = fragment.viewModel.navigationEventsFlow
        val collector = DialogEventHandler(fragment,1)
        flow.collect(collector)
    }
}
