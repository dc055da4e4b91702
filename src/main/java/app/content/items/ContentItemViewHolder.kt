package app.content.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.semantics.PlayerSide
import media.Playable

/**
 * A row of a home section's list: ContentAdapter binds an item to it, and on a payload refreshes
 * only whether the item is playing.
 */
abstract class ContentItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(content: Playable, windowSizeClass: PlayerSide, width: Int)

    abstract fun updatePlayingState(isPlaying: Boolean)
}
