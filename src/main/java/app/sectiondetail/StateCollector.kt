package app.sectiondetail

import app.ui.handlers.UiEventCollector
import de.bellarex.home.ui.sectiondetails.SectionDetailFragment
import kotlinx.coroutines.CoroutineScope

class StateCollector(
    val fragment: SectionDetailFragment,
) {
    /**
     * Suspends for as long as the navigation events are collected; each destination goes to the
     * collector with kind 19, which navigates to it.
     */
    internal suspend fun CoroutineScope.collectState() {
        fragment.sectionDetailViewModel.navigationFlow.collect(
            UiEventCollector(fragment, 19)
        )
    }
}
