/*
 * Tells the list diff which playables are the same item, when a row must rebind and when only its
 * playing flag needs refreshing.
 */
package app.switchmap

import androidx.recyclerview.widget.DiffUtil
import media.Playable
import media.SortableMediaItem
import playstate.CoroutineUtils

object ItemDiffCallback: DiffUtil.ItemCallback<Playable>() {
    /**
     * Items match by SortableMediaItem id. Data of any other type yields null, so two such items
     * always count as the same.
     */
    override fun areItemsTheSame(p0: Playable, p1: Playable): Boolean {
        val old = (p0.data as? SortableMediaItem)?.id
        val new = (p1.data as? SortableMediaItem)?.id
        return old == new
    }

    /**
     * A change in playback state, data or subscription triggers a rebind.
     */
    override fun areContentsTheSame(p0: Playable, p1: Playable): Boolean {
        return CoroutineUtils.playbackState(p0) == CoroutineUtils.playbackState(p1)  &&
                p0.data == p1.data &&
                p0.userSubscription == p1.userSubscription
    }

    /**
     * True only when the playing flag alone changed; the adapter then refreshes just that state.
     */
    override fun getChangePayload(oldData: Playable, newData: Playable) =
        if (oldData.currentlyPlaying != newData.currentlyPlaying && oldData.data == newData.data &&
            oldData.userSubscription == newData.userSubscription) true
        else null
}
