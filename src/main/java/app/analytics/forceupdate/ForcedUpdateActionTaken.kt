/*
 * Tracking event named update_action_taken that reports the given action under the "action" key.
 */
package app.analytics.forceupdate

import tracking.Identity

public data class ForcedUpdateActionTaken(
    public val action: String
) : Identity {
    override val name: String
        get() = "update_action_taken"

    override val data: Map<String, String> = mapOf("action" to action)
}
