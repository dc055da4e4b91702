package app.startup

import update.UpdateData

/**
 * Emitted as Success(UpdateNeeded(info)) when the server announces an update that the user must
 * be shown.
 */
data class UpdateNeeded(val info: UpdateData)
