/*
 * Feeds every value from the fragment's timeline progress flow to a UiEventCollector made for that
 * fragment; run suspends while the collection lasts.
 */
package app.cast.ui2

import app.ui.handlers.UiEventCollector as FragmentFlowCollector
import de.bellarex.player.view.maxi.MaxiPlayerFragment

class MaxiPlayerStateCollector(private val fragment: MaxiPlayerFragment) {
    suspend fun run() {
        val progress = fragment.timelineViewModel.progress
        val onUi = FragmentFlowCollector(fragment, 21)
        progress.collect(onUi)
    }
}
