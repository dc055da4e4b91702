package app.switchmap

import O3.b_2
import media.Playable
import media.SortableMediaItem
import util.CoroutineUtils

object ItemDiffCallback: b_2<Playable>() {
    override fun b(p0: Playable, p1: Playable): Boolean {
        // Non-sortable data yields a null id, so two such items count as equal.
        val old = (p0.data as? SortableMediaItem)?.id
        val new = (p1.data as? SortableMediaItem)?.id
        return old == new
    }

    override fun a(p0: Playable, p1: Playable): Boolean {
        return CoroutineUtils.playbackState(p0) == CoroutineUtils.playbackState(p1)  &&
                p0.data == p1.data &&
                p0.userSubscription == p1.userSubscription
    }

    /**
     * True only when the playing flag changed; the adapter then refreshes just that state.
     */
    override fun f(oldData: Playable, newData: Playable) =
        if (oldData.currentlyPlaying != newData.currentlyPlaying) true
        else null
}
