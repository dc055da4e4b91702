/*
 * Inflates the album detail layout, attaches it to the parent if asked, then looks up each
 * required child view by resource id and throws a NullPointerException that names the first
 * missing one. The found views are then grouped: the text row's two labels go into a
 * ContainerPairBinding and the header's cover and content go into a CardBinding. Both of these,
 * along with the scroll view, list and container, go into one ScrollableListBinding built on the
 * root FrameLayout.
 */
package app.albumdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.CardBinding
import app.ui.binding.ContainerPairBinding
import app.ui.sections.ScrollableListBinding

/**
 * Inflates the album detail layout and binds its required child views.
 */
object AlbumDetailBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ScrollableListBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ScrollableListBinding {
        // The view is inflated without attaching, so the returned view is the layout root itself;
        // inflating with attach set to true would return the parent, so attaching is done by hand
        // below.
        val view = inflater.inflate(2131623998, parent, false)
        if (attachToParent) {
            // If the flag is true and the parent is null, this throws after inflation and before
            // any lookup.
            parent!!.addView(view)
        }
        // These three views are only checked for presence and the results are discarded, so the
        // method fails as soon as the layout lacks one of them.
        ViewBindings.findChildViewById<View>(view, 2131427680) ?: throw missingView(view, 2131427680)
        ViewBindings.findChildViewById<View>(view, 2131427681) ?: throw missingView(view, 2131427681)
        ViewBindings.findChildViewById<View>(view, 2131427682) ?: throw missingView(view, 2131427682)
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, 2131427683)
            ?: throw missingView(view, 2131427683)

        val textRow = ViewBindings.findChildViewById<View>(view, 2131427684)
            ?: throw missingView(view, 2131427684)
        // This lookup searches only the text row's subtree, not the whole layout.
        val firstText = ViewBindings.findChildViewById<TextView>(textRow, 2131428336)
            ?: throw missingView(textRow, 2131428336)
        val secondText = ViewBindings.findChildViewById<TextView>(textRow, 2131428337)
            ?: throw missingView(textRow, 2131428337)
        val textRowBinding = ContainerPairBinding(textRow as LinearLayout, firstText, secondText, null, 5)

        // Optional guidelines, looked up but not required
        ViewBindings.findChildViewById<Guideline>(view, 2131427685)
        ViewBindings.findChildViewById<Guideline>(view, 2131427686)

        val header = ViewBindings.findChildViewById<View>(view, 2131427687)
            ?: throw missingView(view, 2131427687)
        // The header's children are looked up under the header view; of these, only the cover and
        // the content ConstraintLayout are kept for the binding.
        ViewBindings.findChildViewById<ImageView>(header, 2131428338) ?: throw missingView(header, 2131428338)
        ViewBindings.findChildViewById<ImageView>(header, 2131428339) ?: throw missingView(header, 2131428339)
        ViewBindings.findChildViewById<TextView>(header, 2131428340) ?: throw missingView(header, 2131428340)
        ViewBindings.findChildViewById<TextView>(header, 2131428341) ?: throw missingView(header, 2131428341)
        val cover = ViewBindings.findChildViewById<ImageView>(header, 2131428342)
            ?: throw missingView(header, 2131428342)
        ViewBindings.findChildViewById<CardView>(header, 2131428343) ?: throw missingView(header, 2131428343)
        val headerContent = ViewBindings.findChildViewById<ConstraintLayout>(header, 2131428344)
            ?: throw missingView(header, 2131428344)
        ViewBindings.findChildViewById<ConstraintLayout>(header, 2131428345)
            ?: throw missingView(header, 2131428345)
        val headerBinding = CardBinding(header as ConstraintLayout, cover, headerContent, 2)

        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131427688)
            ?: throw missingView(view, 2131427688)
        val container = ViewBindings.findChildViewById<FrameLayout>(view, 2131427689)
            ?: throw missingView(view, 2131427689)
        // The cast assumes the layout root is a FrameLayout, just as the header cast above assumes
        // a ConstraintLayout; any other type throws ClassCastException.
        return ScrollableListBinding(
            view as FrameLayout,
            scrollView,
            headerBinding,
            textRowBinding,
            recyclerView,
            container,
        )
    }

    /**
     * The exception is returned rather than thrown, so callers can write throw missingView(...)
     * inside elvis expressions; the message gives the id's full resource name, not the number.
     */
    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
