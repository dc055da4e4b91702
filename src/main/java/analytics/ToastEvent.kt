/*
 * Analytics event named app_notification that sends its type, cause and message strings under
 * matching keys.
 */
package analytics

import tracking.Identity

data class ToastEvent(val type: String, val cause: String, val message: String) : Identity {

    override val name: String = "app_notification"

    override val data: Map<String, Any> = mapOf(
        "type" to type,
        "cause" to cause,
        "message" to message,
    )
}
