/*
 * Runs MaxiPlayerResumedBlock each time the fragment's view lifecycle reaches RESUMED and cancels
 * it when the lifecycle drops below that state; run suspends until the lifecycle is destroyed.
 */
package app.cast.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.player.view.maxi.MaxiPlayerFragment

class MaxiPlayerResumeCollector(private val fragment: MaxiPlayerFragment) {
    suspend fun run() {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        val content = MaxiPlayerResumedBlock(fragment, null)
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, content)
    }
}
