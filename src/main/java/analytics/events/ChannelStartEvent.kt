/*
 * Builds the channel-start analytics event, mapping the station's fields onto the channel_* keys
 * sent with it.
 */
package analytics.events

import tracking.TrackableEvent
import app.tasks.ConstraintHelpers

data class ChannelStartEvent(
    val stationName: String,
    val stationId: String,
    val categoryId: String,
    val coverUrl: String,
    val channelLink: String,
) : TrackableEvent {

    override val name = "channel_start"

    /**
     * Built at construction; data-class equality ignores this map and its timestamp and compares
     * only the constructor fields.
     */
    override val data = mapOf(
        "channel_name" to stationName,
        "channel_id" to stationId,
        "category_id" to categoryId,
        "channel_cover_url" to coverUrl,
        "channel_link" to channelLink,
        "timestamp" to ConstraintHelpers.currentTimestamp()
    )

}
