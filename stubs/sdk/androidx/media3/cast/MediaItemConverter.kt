// Stand-in for media3-cast (androidx.media3.cast), which no registry serves here: only the members
// that the app calls. The player keeps its queue and play state itself and hands them to the
// current Cast session (play-services-cast-framework) when there is one.
package androidx.media3.cast

import androidx.media3.common.MediaItem
import com.google.android.gms.cast.MediaQueueItem

/** Converts between media3 items and the Cast queue's items. */
interface MediaItemConverter {
    fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem

    fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem
}
