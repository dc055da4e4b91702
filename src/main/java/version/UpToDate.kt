package version

/**
 * Result of the version check: no update entry is newer than the installed version.
 */
object UpToDate {
    override fun toString() = "UpToDate"
}
