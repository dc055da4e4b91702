/*
 * Runs one of two deferred actions chosen by actionType, casting its untyped fields to the types
 * that action needs. Action 0 reads the hour and minute states and tracks a start event. If no
 * timer is set, it takes a partial wake lock, records the new state and starts a
 * SleepCountDownTimer, then always invokes the callback. Other actions look up a browse-tree node
 * by parent ID and notify the library session of its child count, or return a bad-value error when
 * the ID is unknown.
 */
package app.sleeptimer

import analytics.SleeptimerEvent
import android.content.Context
import android.os.PowerManager
import androidx.compose.runtime.MutableState
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionError
import app.media.browse.LibraryCallback
import com.google.common.collect.ImmutableList

class SleepTimerAction(
    private val target: Any?,
    private val argument: Any?,
    private val callback: Any?,
    private val firstExtra: Any?,
    private val secondExtra: Any?,
    private val actionType: Int,
) : () -> Any? {

    // Action 0 starts the sleep timer; any other action reports a folder's children to a subscribed browser.
    override fun invoke(): Any? {
        return when (actionType) {
            0 -> {
                // Hours accept any Number, but minutes must be an Int exactly, or the cast throws
                // ClassCastException.
                val hours = ((firstExtra as MutableState<*>).value as Number).toInt()
                val minutes = (secondExtra as MutableState<*>).value as Int
                val viewModel = target as SleepTimerViewModel
                val context = argument as Context
                // Example: 1 hour and 30 minutes gives 3,600,000 + 1,800,000 = 5,400,000 ms, so
                // the event reports 90 minutes.
                val totalMs = hours * 60L * 60L * 1000L + minutes * 60L * 1000L
                val durationMinutes = totalMs / 60000
                viewModel.tracking.track(SleeptimerEvent("sleeptimer_start", durationMinutes))
                val sleepTimer = viewModel.sleepTimer
                // When a timer is already set, it is left running unchanged, yet the event is
                // still tracked and the callback still runs.
                if (!sleepTimer.state.isSet) {
                    val currentLock = sleepTimer.wakeLock
                    // A lock is taken when none is held yet.
                    if (currentLock == null || !currentLock.isHeld) {
                        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                        val lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KR:SleepTimer")
                        // Keep the lock one second longer than the timer itself
                        lock.acquire(1000 + totalMs)
                        sleepTimer.wakeLock = lock
                    }
                    // The state is recorded before the countdown starts, and the timer is stored
                    // on the controller only after start.
                    sleepTimer.state = SleepTimeState(true, totalMs)
                    val timer = SleepCountDownTimer(totalMs, sleepTimer)
                    timer.start()
                    sleepTimer.timer = timer
                }
                (callback as Function0<*>).invoke()
                Unit
            }
            else -> {
                val browseTree = (target as LibraryCallback).getTree()
                val parentId = argument as String
                val node = browseTree.nodesById[parentId]
                // copyOf takes a snapshot of the node's children, so the reported count matches
                // the list at this moment.
                val children = if (node != null) ImmutableList.copyOf(node.children) else null
                if (children != null) {
                    val itemCount = children.size
                    (callback as MediaLibrarySession).notifyChildrenChanged(firstExtra as MediaSession.ControllerInfo, parentId, itemCount, secondExtra as LibraryParams?)
                    LibraryResult.ofVoid()
                } else {
                    LibraryResult.ofError<Void>(SessionError.ERROR_BAD_VALUE)
                }
            }
        }
    }
}
