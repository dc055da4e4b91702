package app.bundles

import android.os.Bundle
import app.analytics2.PlaybackDetails

/**
 * The channel that a media item's extras describe (the keys that the browse tree writes), with
 * no played time yet; null when the extras name no channel.
 */
fun Bundle.toChannelInfo(): PlaybackDetails? {
    val channelId = getString("key:channelId") ?: return null
    return PlaybackDetails(
        0,
        getString("key:channelName") ?: "",
        channelId,
        getString("key:categoryId") ?: ""
    )
}
