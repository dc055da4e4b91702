/*
 * Finds the running processes that share this app's user id and picks out the one for the calling
 * process. listProcesses reads the ActivityManager's running-process list and turns each match
 * into a ProcessDetails record. currentProcess looks up its own pid in that list. When the pid is
 * absent, it builds a record from the platform's process-name APIs instead.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import processname.ProcessNameReader

object ProcessHelper {
    val MODE_ALL = ProcessKind(0)
    val MODE_MAIN = ProcessKind(1)

    fun listProcesses(context: Context): ArrayList<ProcessDetails> {
        val appInfo = context.applicationInfo
        val processName = appInfo.processName
        val uid = appInfo.uid
        val activityManager = context.getSystemService("activity") as? ActivityManager
        val runningAppProcessInfoList = activityManager?.runningAppProcesses ?: emptyList()
        // Only processes with the app's uid are kept. A missing ActivityManager or a null list
        // gives an empty result.
        val matchingProcesses = runningAppProcessInfoList.filterNotNull().filter { it.uid == uid }
        return matchingProcesses.mapTo(ArrayList(matchingProcesses.size)) { info ->
            ProcessDetails(
                pid = info.pid,
                importance = info.importance,
                name = info.processName,
                isMainProcess = info.processName == processName
            )
        }
    }

    fun currentProcess(context: Context): ProcessDetails {
        val pid = android.os.Process.myPid()
        val matchingProcess = listProcesses(context).firstOrNull { it.pid == pid }
        if (matchingProcess != null) {
            return matchingProcess
        }

        val processName: String = if (Build.VERSION.SDK_INT > 33) {
            android.os.Process.myProcessName()
        } else {
            (if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null)
                ?: ProcessNameReader.read().orEmpty()
        }

        // The fallback record always has importance 0 and isMainProcess false, even when its name
        // matches the main process.
        return ProcessDetails(
            pid = pid,
            importance = 0,
            name = processName,
            isMainProcess = false
        )
    }
}
