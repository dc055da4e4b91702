/*
 * Binds a Playable to a content card. A SortableMediaItem fills in the title, cover image, caption
 * and click handler, an EmptyMediaItem swaps in a placeholder, and any other data type throws.
 * When the holder is resizable, bind first sizes the cover and placeholder as equal squares. bind
 * stores captionHidden and title, and updatePlayingState reads them to set cover visibility, card
 * padding and the texts passed to B1_2.D, so bind must run first.
 */
package app.preview

import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.home.observers.HomeItemClickHandler
import app.main.ClickDispatcher
import coil.Coil
import coil.request.ImageRequest
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.e2_2
import app.content.items.ContentItemViewHolder
import databinding.ContentBinding
import media.BaseMediaItem
import media.CoverType
import media.EmptyMediaItem
import media.Playable
import media.SortableMediaItem
import playstate.CoroutineUtils

class PreviewViewHolder(
    val binding: ContentBinding,
    val contentDelegate: HomeItemClickHandler,
    val resizable: Boolean,
) : ContentItemViewHolder(binding.root) {

    /**
     * These keep their defaults until a SortableMediaItem is bound; binding an EmptyMediaItem
     * leaves both at their previous values.
     */
    var captionHidden = true
    var title = ""

    override fun bind(content: Playable, windowSizeClass: app.ui.semantics.PlayerSide, width: Int) {
        val item = content.data
        if (resizable) {
            val context = itemView.context
            // A resizable holder needs content.data to be a BaseMediaItem, or this cast throws.
            val baseType = (item as BaseMediaItem).cover
            // Only SMALL is promoted, to LARGE, and only when e2_2.A(context) is true.
            val coverType = if (e2_2.A(context) && baseType === CoverType.SMALL) CoverType.LARGE else baseType
            val cover = binding.cover
            val layoutParams = cover.layoutParams
            // Square cover: full available width for FULL_SIZE covers, otherwise the type's size plus padding on both sides
            layoutParams.width = if (coverType === CoverType.FULL_SIZE && !I1_2.a0(windowSizeClass)) {
                // E.g. a width of 1080 with a 16px dimension gives 1048; in the other branch,
                // density 3.0, size 120 and a 12px dimension give 360 + 24 = 384.
                width - (itemView.resources.getDimension(2131165337).toInt() * 2)
            } else {
                // getDimension already gives pixels, so only the cover size is scaled by density.
                ((itemView.context.resources.displayMetrics.density * coverType.size)
                    .toInt() + itemView.resources.getDimension(2131165338).toInt() * 2)
            }
            // Height copies width to keep the cover square, and reassigning layoutParams makes the
            // view lay out again.
            layoutParams.height = layoutParams.width
            cover.layoutParams = layoutParams
            binding.placeholderView.apply {
                val placeholderLayoutParams = this.layoutParams
                placeholderLayoutParams.width = layoutParams.width
                placeholderLayoutParams.height = layoutParams.height
                this.layoutParams = placeholderLayoutParams
            }
        }
        val isPremiumEnabled = content.userSubscription.isPremium
        if (item is SortableMediaItem) {
            // The caption shows only for a premium item when the user is not premium; a premium
            // item with a premium user hides it.
            captionHidden = !item.premium || isPremiumEnabled
            val updateCaption = CoroutineUtils.isCaptionShown(content)
            title = item.title
            binding.root.setOnClickListener(ClickDispatcher(12, this, item))
            val contextMenuButton = binding.moreButton as CardView
            B1_2.D(
                contextMenuButton,
                null,
                title + " " + binding.root.context.getString(2132082711),
                null,
                null
            )
            contextMenuButton.visibility = GONE
            // The menu button stays hidden, so it gets no click listener.
            binding.contentLayout.visibility = VISIBLE
            binding.placeholderView.visibility = GONE
            val titleView = binding.titleView
            titleView.text = title
            val imageView = binding.coverImage as ImageView
            // The load runs asynchronously: the placeholder shows until it finishes, and the error
            // drawable shows if it fails.
            Coil.imageLoader(imageView.context).enqueue(ImageRequest.Builder(imageView.context)
                .data(item.coverUrl)
                .target(imageView)
                .placeholder(2131100480)
                .error(2131231392)
                .build())
            binding.captionLayout.visibility = if (captionHidden) GONE else VISIBLE
            // Two lines are set only when e2_2.A is false; otherwise the view's line count is left
            // as it was.
            if (!e2_2.A(binding.root.context)) {
                titleView.setLines(2)
            }
            // This runs last so that it reads the captionHidden and title set above.
            updatePlayingState(updateCaption)
        } else if (item is EmptyMediaItem) {
            binding.contentLayout.visibility = GONE
            binding.placeholderView.visibility = VISIBLE
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    override fun updatePlayingState(showCaption: Boolean) {
        // INVISIBLE keeps the cover's space in the layout, unlike GONE.
        binding.cover.visibility = if (showCaption) VISIBLE else INVISIBLE
        val context = binding.root
        val coverPadding = if (showCaption) context.context.resources.getDimension(2131165338).toInt() else 0
        (binding.cardView as CardView).setContentPadding(coverPadding, coverPadding, coverPadding, coverPadding)
        val buttonText = if (captionHidden) title else context.context.getString(2132082707, title)
        // The elvis fallback applies only when captionHidden is true, because getString never
        // returns null; in that case the fourth argument is a string only when showCaption is
        // true.
        B1_2.D(
            context,
            null,
            buttonText,
            (if (captionHidden) null else context.context.getString(2132082708))
                ?: if (showCaption) context.context.getString(2132082691) else null,
            null
        )
    }
}
