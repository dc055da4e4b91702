package app.startup

import app.holder.Failure
import version.NeedsUpdate
import version.UpToDate
import version.VersionComparator

/**
 * Asks the server for its update entries and compares them with the installed version: a newer
 * required version wins over a newer recommended one; with neither newer the app is UpToDate. A
 * failed request (the server unreachable) gives the startup flow's failure event, Failure.
 */
internal suspend fun checkVersion(versionComparator: VersionComparator): Any {
    val info = versionComparator.tracker.fetchProfile().getOrElse { return Failure(it.message, it) }
    val installed = versionComparator.sdkVersion
    return when {
        VersionComparator.isNewerVersion(info.required.version, installed) -> NeedsUpdate(info.required)
        VersionComparator.isNewerVersion(info.recommended.version, installed) ->
            NeedsUpdate(info.recommended)
        else -> UpToDate
    }
}
