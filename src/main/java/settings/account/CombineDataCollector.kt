/*
 * Merges the email and subscription flows and passes each merged value to a UiEventCollector.
 */
package settings.account

import app.ui.handlers.UiEventCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class CombineDataCollector(private val viewModel: AccountViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val holder = viewModel.dataSources

        // combine waits until both flows have emitted once, then emits again whenever either
        // changes.
        combine(holder.emailFlow, holder.subscriptionFlow) { email, plan ->
            AccountContext.getFullOrFloat(email, plan)
        }.collect(UiEventCollector(viewModel, 4))
    }
}
