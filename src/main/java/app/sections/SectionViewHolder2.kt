package app.sections

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.switchmap.ContentAdapter
import app.ui.semantics.PlayerSide
import auth.UserSubscription
import media.Playable

/**
 * A row of the home screen: one section, bound with the window class, the available width and
 * the user's subscription.
 */
abstract class SectionViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The adapter of a row that shows its items in a horizontal list; built on the first bind.
     */
    var sectionList: ContentAdapter? = null

    abstract fun bind(session: Playable, windowSizeClass: PlayerSide, scrollX: Int, userSubscription: UserSubscription)

    /**
     * Moves the playing indicator to the item with currentId; rows that show no indicator of
     * their own do nothing.
     */
    open fun updateIds(currentId: Int?) {}
}
