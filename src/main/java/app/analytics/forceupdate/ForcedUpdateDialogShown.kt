/*
 * Tracking event named update_dialog_shown whose data carries the update type and the target
 * version.
 */
package app.analytics.forceupdate

import tracking.Identity

import update.UpdateType

public data class ForcedUpdateDialogShown(
    public val updateType: UpdateType,
    public val version: String
) : Identity {
    override val name: String
        get() = "update_dialog_shown"

    override val data: Map<String, String> = mapOf(
        "type" to when (updateType) {
            // The when has no else, so these two branches cover every UpdateType: RECOMMENDED is
            // sent as "optional" and REQUIRED as "mandatory".
            UpdateType.RECOMMENDED -> "optional"
            UpdateType.REQUIRED -> "mandatory"
        },
        "target_version" to version
    )
}
