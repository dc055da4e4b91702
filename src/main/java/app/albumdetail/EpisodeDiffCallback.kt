/*
 * Tells ListAdapter how to compare Playable rows. Items match by the id of their data, and
 * contents match when both the playing state and the data are equal. A change in the playing state
 * alone yields payload true, so the row is bound partially.
 */
package app.albumdetail

import androidx.recyclerview.widget.DiffUtil
import media.Playable
import app.model2.PresetItem

internal object EpisodeDiffCallback : DiffUtil.ItemCallback<Playable>() {
    override fun areContentsTheSame(old: Playable, new: Playable): Boolean =
        old.currentlyPlaying == new.currentlyPlaying && old.data == new.data

    override fun areItemsTheSame(old: Playable, new: Playable): Boolean =
        (old.data as PresetItem).id == (new.data as PresetItem).id

    /**
     * Payload true means only the playing state (the current track) changed.
     */
    override fun getChangePayload(old: Playable, new: Playable): Any? =
        if (old.currentlyPlaying != new.currentlyPlaying && old.data == new.data) true else null
}
