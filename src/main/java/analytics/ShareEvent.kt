/*
 * Share analytics event that sends id as item_id and title as content_type.
 */
package analytics

import tracking.Identity

data class ShareEvent(val id: String, val title: String) : Identity {

    override val name: String = "share"

    override val data: Map<String, Any> = mapOf(
        "item_id" to id,
        "content_type" to title,
    )
}
