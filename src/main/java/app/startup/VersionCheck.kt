package app.startup

import version.NeedsUpdate
import version.UpToDate
import version.VersionComparator

/**
 * Asks the server for its update entries and compares them with the installed version: a newer
 * required version wins over a newer recommended one; with neither newer the app is UpToDate.
 */
internal suspend fun checkVersion(versionComparator: VersionComparator): Any {
    val info = versionComparator.tracker.fetchProfile().getOrThrow()
    val installed = versionComparator.sdkVersion
    return when {
        VersionComparator.isNewerVersion(info.required.version, installed) -> NeedsUpdate(info.required)
        VersionComparator.isNewerVersion(info.recommended.version, installed) ->
            NeedsUpdate(info.recommended)
        else -> UpToDate
    }
}
