/*
 * Coroutine body for the main fragment's Compose effect: collects the main view model's event
 * flow, handing each event to a UiEventCollector that holds the shared deeplink state.
 */
package app.main

import app.ui.handlers.UiEventCollector
import compose.Deeplink
import de.bellarex.app.MainFragment
import kotlinx.coroutines.CoroutineScope

internal class MainFragmentComposeJob(
    private val fragment: MainFragment,
    private val state: androidx.compose.runtime.MutableState<Deeplink?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope): Unit =
        fragment.mainViewModel.eventFlow.collect(UiEventCollector(state, 3))
}
