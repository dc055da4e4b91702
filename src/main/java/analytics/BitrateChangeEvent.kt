/*
 * Analytics event sending a bitrate string under the key "value".
 */
package analytics

import tracking.Identity

data class BitrateChangeEvent(val bitrate: String) : Identity {

    override val name: String = "bitrate_change"

    override val data: Map<String, Any> = mapOf("value" to bitrate)
}
