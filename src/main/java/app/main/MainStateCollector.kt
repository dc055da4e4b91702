/*
 * Collects the main view model's state with ActivityEventHandler kind 2, after casting the view
 * model to SessionStateHolder, which fails if it is not one.
 */
package app.main

import app.review.SessionStateHolder
import de.bellarex.app.MainActivity

class MainStateCollector(private val activity: MainActivity) {

    suspend fun collect() {
        (activity.mainViewModel as SessionStateHolder).stateAlias.collect(
            ActivityEventHandler(
                activity,
                2
            )
        )
    }
}
