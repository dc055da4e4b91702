/*
 * Binds a section card whose items are shown in a nested horizontal RecyclerView. The spacing
 * decoration is added once, at construction. bind sets the title, the click handler and the
 * accessibility role, and replaces the layout manager. It creates the ContentAdapter on the first
 * bind only, then submits fresh Playable wrappers that carry the home view model's current media
 * id.
 */
package app.sections

import app.home.observers.HomeItemClickHandler
import app.main.ClickDispatcher
import media.BaseSection
import media.Playable
import app.switchmap.ContentAdapter
import app.ui.binding.CardBinding
import accessibility.AccessibilityType
import app.ui.semantics.PlayerSide
import auth.UserSubscription
import com.google.android.gms.internal.measurement.B1_2
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.StateFlow

class SectionViewHolder(
    private val binding: CardBinding,
    val delegate: HomeItemClickHandler,
) : SectionViewHolder2(binding.root as ConstraintLayout)
{

    init {
        // Added in init rather than bind, so rebinding does not stack another decoration each
        // time.
        val sectionItemsDecoration = com.google.android.material.datepicker.ItemSpacingDecoration(2)
        (binding.container as RecyclerView).addItemDecoration(sectionItemsDecoration)
    }

    override fun bind(session: Playable, windowSizeClass: PlayerSide, scrollX: Int, userSubscription: UserSubscription) {
        val containerView = binding.root as ConstraintLayout
        B1_2.D(containerView, AccessibilityType.BUTTON, null, null, null)
        containerView.setOnClickListener(ClickDispatcher(9, this, session))

        val data = session.data as BaseSection
        val sectionTitle = data.title
        val sectionType = data.format
        (binding.textLayout as TextView).text = sectionTitle

        // A horizontal row that scrolls only when the section has more than one item.
        val layoutManager = object : LinearLayoutManager(containerView.context, HORIZONTAL, false) {
            // Reads this bind's data, which is why a new layout manager is made on each bind; a
            // section with one item leaves the row fixed.
            override fun canScrollHorizontally() = data.items.size > 1
        }
        (binding.container as RecyclerView).layoutManager = layoutManager

        // The adapter keeps the section format, window size class, scrollX and subscription from
        // the first bind; later binds only submit new lists.
        if (sectionList == null) {
            sectionList = ContentAdapter(sectionType, delegate, windowSizeClass, scrollX, userSubscription)
            (binding.container as RecyclerView).adapter = sectionList
        }

        val items = data.items

        // The current media id is parsed as an Int, so a null or non-numeric value gives null and
        // no item is marked as current.
        sectionList?.submitList(items.map { item ->
            Playable(
                delegate.fragment.homeViewModel.currentMediaId.value?.toIntOrNull(),
                item,
                userSubscription
            )
        })
    }
}
