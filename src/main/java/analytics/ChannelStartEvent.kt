/*
 * Analytics event for a channel start that sends its four strings under channel_* keys, so
 * stationName goes out as channel_name.
 */
package analytics

import tracking.Identity

data class ChannelStartEvent(
    val stationName: String,
    val type: String,
    val stationId: String,
    val categoryId: String,
) : Identity {

    override val name: String = "channel_start"

    override val data: Map<String, Any> = mapOf(
        "channel_name" to stationName,
        "channel_type" to type,
        "channel_id" to stationId,
        "channel_category" to categoryId,
    )
}
