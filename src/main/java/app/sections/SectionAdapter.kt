package app.sections

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.observers.HomeItemClickHandler
import app.ui.binding.CardBinding
import app.ui.semantics.PlayerSide
import auth.UserSubscription
import de.bellarex.home.R
import media.BaseSection
import media.Playable
import media.SectionFormat

/**
 * The home screen's list of sections: a live section is one row of weighted items
 * (ItemsSectionViewHolder), every other section a titled horizontal list (SectionViewHolder).
 * Sections handed to [submitList] are wrapped with the playing item's id and the user's
 * subscription, which the rows and ItemDiffCallback read.
 */
class SectionAdapter(
    private val listener: HomeItemClickHandler,
    private val windowSizeClass: PlayerSide,
    private val width: Int,
) : ListAdapter<Any, SectionViewHolder2>(ItemDiffCallback) {

    override fun submitList(list: List<Any>?) {
        val viewModel = listener.fragment.homeViewModel
        val currentId = viewModel.currentMediaId.value?.toIntOrNull()
        val subscription = viewModel.subscription ?: UserSubscription()
        super.submitList(list?.map { if (it is BaseSection) Playable(currentId, it, subscription) else it })
    }

    override fun getItemViewType(position: Int): Int =
        if (((getItem(position) as Playable).data as BaseSection).format == SectionFormat.LIVE) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder2 {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            // The ConstraintLayout is the row's root (the holder's item view); the expanded items go
            // into section_items_row, the weighted compact ones into section_items.
            val root = inflater.inflate(R.layout.home_section_items, parent, false) as ConstraintLayout
            ItemsSectionViewHolder(
                CardBinding(
                    root,
                    root.findViewById<LinearLayout>(R.id.section_items_row),
                    root.findViewById<LinearLayout>(R.id.section_items)
                ),
                listener
            )
        } else {
            val root = inflater.inflate(R.layout.home_section, parent, false) as ConstraintLayout
            SectionViewHolder(
                CardBinding(
                    root,
                    root.findViewById<RecyclerView>(R.id.section_list),
                    root.findViewById<TextView>(R.id.section_title),
                    2
                ),
                listener
            )
        }
    }

    override fun onBindViewHolder(holder: SectionViewHolder2, position: Int) {
        val item = getItem(position) as Playable
        holder.bind(item, windowSizeClass, width, item.userSubscription)
    }

    /**
     * A change of the playing item (payload true) only moves the indicator of a row of items; a
     * horizontal list is bound again, which hands its items the new playing id.
     */
    override fun onBindViewHolder(holder: SectionViewHolder2, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads[0] == true && holder is ItemsSectionViewHolder) {
            holder.updateIds((getItem(position) as Playable).currentlyPlaying)
        } else {
            onBindViewHolder(holder, position)
        }
    }
}
