/*
 * Tracking event named update_check_failed that reports the given reason under the "reason" key.
 */
package app.analytics.forceupdate

import tracking.Identity

public data class ForcedUpdateCheckFailed(
    public val reason: String
) : Identity {
    override val name: String
        get() = "update_check_failed"

    override val data: Map<String, String> = mapOf("reason" to reason)
}
