/*
 * Analytics event for content selection, which AnalyticsTracker.trackSelectContent builds from a
 * category value and an id.
 */
package analytics

import tracking.Identity

data class SelectContentEvent(val contentType: String, val id: String) : Identity {

    override val name: String = "select_content"

    override val data: Map<String, Any> = mapOf(
        "content_type" to contentType,
        "content_id" to id,
    )
}
