package app.sleeptimer

import T.V_2
import analytics.SleeptimerEvent
import android.content.Context
import android.os.PowerManager
import android.os.SystemClock
import app.media.browse.LibraryCallback
import com.google.common.collect.ImmutableList
import z3.W_2
import z3.Z_2
import z3.p_2
import z3.q0_2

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
                val hours = ((firstExtra as V_2<*>).value as Number).toInt()
                val minutes = (secondExtra as V_2<*>).value as Int
                val viewModel = target as SleepTimerViewModel
                val context = argument as Context
                // Long arithmetic avoids Int overflow. Example: 1 hour 30 minutes gives 3,600,000
                // + 1,800,000 = 5,400,000 ms.
                val totalMs = hours * 60L * 60L * 1000L + minutes * 60L * 1000L
                // Whole minutes for the event; 5,400,000 ms logs as 90.
                val durationMinutes = totalMs / 60000
                viewModel.tracking.client.log(SleeptimerEvent("sleeptimer_start", durationMinutes))
                val sleepTimer = viewModel.sleepTimer
                // A running timer is left as it is, but the start is still logged and the callback
                // still runs.
                if (!sleepTimer.status.isRunning) {
                    val currentLock = sleepTimer.wakeLock
                    if (currentLock != null && !currentLock.isHeld) {
                        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                        val lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KR:SleepTimer")
                        // Keep the lock one second longer than the timer itself
                        lock.acquire(1000 + totalMs)
                        sleepTimer.wakeLock = lock
                    }
                    // Status is marked running before the countdown starts, so a repeated call
                    // sees it and starts nothing.
                    sleepTimer.status = TimerStatus(true, totalMs)
                    val timer = SleepCountDownTimer(totalMs, sleepTimer)
                    timer.start()
                    sleepTimer.countDownTimer = timer
                }
                (callback as Function0<*>).invoke()
                Unit
            }
            else -> {
                val browseTree = (target as LibraryCallback).browseTree
                val parentId = argument as String
                val node = browseTree.nodes[parentId]
                // Copy the children so the count and the callback see one fixed snapshot.
                val children = if (node != null) ImmutableList.copyOf(node.children) else null
                if (children != null) {
                    val itemCount = children.size
                    (callback as Z_2).b(firstExtra as q0_2, parentId, itemCount, secondExtra as W_2)
                    p_2(0, SystemClock.elapsedRealtime(), null, null, 1)
                } else {
                    // An unknown parent id builds this error result and makes no callback.
                    p_2.h(-3, null)
                }
            }
        }
    }
}
