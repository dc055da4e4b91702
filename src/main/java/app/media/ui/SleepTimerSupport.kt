package app.media.ui

import app.sleeptimer.SleepTimeState
import app.sleeptimer.SleepTimerViewModel
import kotlinx.coroutines.flow.StateFlow

/** The sleep timer's state as the overlay shows it: the controller's published flow. */
@Suppress("UNCHECKED_CAST")
val SleepTimerViewModel.sleepTimeState: StateFlow<SleepTimeState>
    get() = sleepTimer.publicStateFlow as StateFlow<SleepTimeState>

/** Whether a sleep timer is counting down. */
val SleepTimeState.isRunning: Boolean
    get() = isSet

/** Stops a running sleep timer: the controller cancels the count-down and publishes the unset state. */
fun SleepTimerViewModel.onSleepTimeCancel() {
    sleepTimer.reset()
}
