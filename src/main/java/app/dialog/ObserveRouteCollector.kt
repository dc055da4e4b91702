/*
 * Collects show requests with DialogEventHandler kind 3, whose fallback branch inflates and sets a
 * navigation graph for each entry.
 */
package app.dialog

import de.bellarex.common.navigation.ContainerDialogFragment

class ObserveRouteCollector(private val fragment: ContainerDialogFragment) {

    suspend fun collect() {
        val flow = fragment.viewModel.showRequestsFlow
        val dialogCollector = DialogEventHandler(fragment,3)
        flow.collect(dialogCollector)
    }
}
