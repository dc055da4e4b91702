package app.tasks

import android.os.Bundle
import app.analytics2.PlaybackDetails

/**
 * Writes a channel's tracking details back into media item extras, under the keys that the browse
 * tree writes and app.bundles.toChannelInfo reads.
 */
object TrackingExtras {
    @JvmStatic
    fun write(bundle: Bundle, info: PlaybackDetails) {
        bundle.putString("key:channelName", info.channelName)
        bundle.putString("key:channelId", info.channelId)
        bundle.putString("key:categoryId", info.categoryId)
    }
}
