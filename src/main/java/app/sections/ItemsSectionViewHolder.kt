/*
 * Renders one section as a row of SectionItemView cards built by hand, and can later move the
 * selection marker without rebuilding the row. bind clears the previous cards and the id map, then
 * picks a container and card sizing from two checks on the context and window size class. It then
 * creates one card per section item, wrapping each item in a Playable that carries the session's
 * currently playing value. updateIds depends on the map that bind fills, so it reaches only cards
 * from the latest bind.
 */
package app.sections

import android.os.Build
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.observers.HomeItemClickHandler
import app.main.ClickDispatcher
import media.BaseMediaItem
import media.BaseSection
import media.Playable
import media.RadioStationData
import app.ui.binding.CardBinding
import app.ui.semantics.PlayerSide
import app.sdk.bridge.AccessibilityHeadings
import auth.UserSubscription
import coil.Coil
import coil.request.ImageRequest
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.e2_2
import playstate.CoroutineUtils

class ItemsSectionViewHolder(
    private val binding: CardBinding,
    private val delegate: HomeItemClickHandler,
) : SectionViewHolder2(binding.container as ConstraintLayout)
{

    /**
     * One card per item id, filled by bind; when two items share an id, the later card replaces
     * the earlier one here, so updateIds reaches only the later card.
     */
    private val viewsByKey = hashMapOf<Int, SectionItemView>()

    override fun bind(session: Playable, windowSizeClass: PlayerSide, scrollX: Int, userSubscription: UserSubscription) {
        // Cleared first so that ids from a previous section cannot point at cards that are no
        // longer attached.
        viewsByKey.clear()

        val parent = binding.root as LinearLayout
        parent.removeAllViews()

        val paneTitle = parent.context.getString(2132082694)
        val paneView = binding.container as ConstraintLayout
        // accessibilityPaneTitle and heading marking exist only from API 28 (P), while
        // contentDescription below is set on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            paneView.accessibilityPaneTitle = paneTitle
            AccessibilityHeadings.markAsHeading(paneView)
        }
        paneView.contentDescription = paneTitle

        // items get a fixed width on expanded layouts, otherwise they share the row by weight
        val itemWidth = if (e2_2.A(
                (binding.container as ConstraintLayout).context) &&
            I1_2.X(windowSizeClass)
        ) {
            (scrollX / 2.25f - 24).toInt()
        } else {
            // Width 0 with weight 1 lets the LinearLayout split the row; on an expanded layout,
            // scrollX 900 gives a fixed width of 900 / 2.25 - 24 = 376 px instead.
            0
        }
        val isExpanded = (e2_2.A(
            (binding.container as ConstraintLayout).context) &&
                I1_2.X(windowSizeClass))


        val section = session.data as BaseSection
        val layouts  =
            if (isExpanded) {
                // Expanded layouts add cards straight to the root, which was emptied above, so
                // each card keeps its fixed width.
                parent
            } else {
                val extra = binding.textLayout as LinearLayout
                // weightSum equals the item count, so with weight 1 each card takes an equal
                // share; three items give each card a third of the row.
                extra.weightSum = section.items.size.toFloat()
                extra
            }
        layouts.removeAllViews()

        // Each item is wrapped again so the CoroutineUtils check below sees the section's
        // currently playing value and the user's subscription.
        section.items.map { item ->
            Playable(session.currentlyPlaying, item, userSubscription)
        }.forEach { radio ->
            val sectionItem = SectionItemView((binding.container as ConstraintLayout).context).also { v ->
                val lp = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                v.setPadding(0, 0, 0, 0)
                v.layoutParams = lp
            }
            sectionItem.delegate = delegate

            val item = radio.data
            // Only radio stations get a title, a cover, click handling and a selection marker;
            // other items hide the content layout and show the container instead.
            if (item is RadioStationData) {
                val isSelected = CoroutineUtils.isSelected(radio)
                sectionItem.label = item.title
                val itemImageBinding = sectionItem.binding
                sectionItem.binding.root.setOnClickListener(ClickDispatcher(10, sectionItem, item))

                val imageLoader = Coil.imageLoader(itemImageBinding.image.context)
                val coverRequest = ImageRequest.Builder(itemImageBinding.image.context)
                    .data(item.coverUrl)
                    .target(itemImageBinding.image)
                    .build()
                imageLoader.enqueue(coverRequest)

                // Called after label is set, since the accessibility text is built from label
                // inside this call.
                sectionItem.setIndicatorVisible(isSelected)
            } else {
                sectionItem.binding.contentLayout.visibility = View.GONE
                sectionItem.binding.container.visibility = View.VISIBLE
            }

            layouts.addView(sectionItem)
            // The card is stored under the item's id so updateIds can later switch this card's
            // marker by id.
            viewsByKey.put((item as BaseMediaItem).id, sectionItem)
        }
    }

    /**
     * Shows the marker only on the card whose key equals currentId, and null hides it on every
     * card; for example, currentId 7 marks card 7 and clears all others.
     */
    override fun updateIds(currentId: Int?) {
        for (entry in viewsByKey) {
            val v = entry.value
            v.setIndicatorVisible(currentId != null && entry.key == currentId)

        }
    }
}
