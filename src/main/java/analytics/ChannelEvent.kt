package analytics

import tracking.Identity

/**
 * A favourite change of a channel, sent under the action's name.
 */
data class ChannelEvent(val action: String, val channelId: String, val channelName: String) : Identity {

    override val name: String = action

    override val data: Map<String, Any> = mapOf(
        "channel_id" to channelId,
        "channel_name" to channelName,
    )
}
