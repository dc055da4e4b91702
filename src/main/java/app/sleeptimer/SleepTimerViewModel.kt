/*
 * View model that exposes the sleep timer controller, its state and the analytics tracker, and
 * calls registerSelf during construction.
 */
package app.sleeptimer

import analytics.AnalyticsTracker
import app.listener.MediaSessionController
import app.equalizer.viewmodel.PlayerAwareViewModel

class SleepTimerViewModel(
    override val playerManager: MediaSessionController,
    val sleepTimer: SleepTimerController,
    val tracking: AnalyticsTracker,
) : PlayerAwareViewModel() {

    /**
     * Read once at construction, so it keeps the state object current then, not ones assigned to
     * sleepTimer.state later.
     */
    val timerState = sleepTimer.state

    init { registerSelf() }
}
