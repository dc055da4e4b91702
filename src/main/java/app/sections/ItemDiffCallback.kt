package app.sections

import androidx.recyclerview.widget.DiffUtil
import media.BaseSection
import media.Playable
import playstate.CoroutineUtils

object ItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldItem1 = oldItem as Playable
        val newItem1 = newItem as Playable

        // Contents match when data is equal and either neither item is playing or the playing item
        // is unchanged.
        return oldItem1.data == newItem1.data && (
                (!CoroutineUtils.isPlaying(oldItem1) && !CoroutineUtils.isPlaying(newItem1))
                        || oldItem1.currentlyPlaying == newItem1.currentlyPlaying)
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldItemId = (oldItem as Playable).data
        val newItemId =(newItem as Playable).data

        // Identity is the section id, so data must be a BaseSection.
        return (oldItemId as BaseSection).id == (newItemId as BaseSection).id
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        // a change of the currently playing item is sent as payload
        val oldItem = oldItem as Playable
        val newItem = newItem as Playable
        // A playing-state change alone returns true as payload; null asks DiffUtil for a full rebind.
        return if (oldItem.currentlyPlaying != newItem.currentlyPlaying && oldItem.data == newItem.data)
            true else null


    }
}
