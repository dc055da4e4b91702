package version

import update.UpdateData

/**
 * Result of the version check: the server names a version newer than the installed one.
 */
data class NeedsUpdate(val updateData: UpdateData)
