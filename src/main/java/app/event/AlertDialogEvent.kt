package app.event

import tracking.Identity

/**
 * An alert dialog was shown to the user: [cause] names the occasion (a NamedEvent's value, or
 * "generic_error"), [message] is the text shown. The dialog counterpart of analytics.ToastEvent.
 */
data class AlertDialogEvent(val cause: String, val message: String) : Identity {

    override val name: String = "app_dialog"

    override val data: Map<String, Any> = mapOf(
        "cause" to cause,
        "message" to message,
    )
}
