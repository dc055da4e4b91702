package analytics

import tracking.Identity

/**
 * A click on an external link in the settings.
 */
object LinkClickEvent : Identity {
    override val name: String = "link_click"

    override val data: Map<String, Any?> = emptyMap()
}
