package app.analytics

import tracking.Identity

/**
 * The end of a channel's playback; the counterpart of analytics.ChannelStartEvent with the same
 * keys.
 */
data class ChannelStopEvent(
    val stationName: String,
    val type: String,
    val stationId: String,
    val categoryName: String,
) : Identity {

    override val name: String = "channel_stop"

    override val data: Map<String, Any> = mapOf(
        "channel_name" to stationName,
        "channel_type" to type,
        "channel_id" to stationId,
        "channel_category" to categoryName,
    )
}
