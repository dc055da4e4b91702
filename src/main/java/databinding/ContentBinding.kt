package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of a content tile (layout item_content_tile) as ContentAdapter looks them up, under
 * the names PreviewViewHolder reads: the cover card ([cardView]) with its frame ([cover]) and
 * image ([coverImage]), the overlay card of the item's menu ([moreButton]) with its frame
 * ([placeholderView]), and the caption ([captionLayout]) with the title ([titleView]).
 */
class ContentBinding(
    private val rootView: FrameLayout,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val cardView: CardView,
    @JvmField val cover: FrameLayout,
    @JvmField val coverImage: ImageView,
    @JvmField val moreButton: CardView,
    @JvmField val placeholderView: FrameLayout,
    @JvmField val captionLayout: LinearLayout,
    @JvmField val titleView: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
