package app.sectiondetail

import app.ui.handlers.UiEventCollector
import de.bellarex.home.ui.sectiondetails.SectionDetailFragment
import kotlinx.coroutines.CoroutineScope

class StateCollector(
    val fragment: SectionDetailFragment,
) {
    /**
     * Suspends for as long as contentState is collected; each state goes to the collector with
     * kind 19.
     */
    internal suspend fun CoroutineScope.collectState() {
        fragment.sectionDetailViewModel.contentState.collect(
            UiEventCollector(fragment, 19)
        )
    }
}
