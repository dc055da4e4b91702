/*
 * Creates and binds list rows for one section of playables, picking the row kind from the
 * SectionFormat given at construction. STATIONS sections get a Compose-hosted row, while other
 * formats inflate a view layout, require each of its child views and wrap them in a
 * PreviewViewHolder. Partial updates driven by ItemDiffCallback's payload refresh only the playing
 * state.
 */
package app.switchmap

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.compose.host.ComposeContentHost
import app.home.observers.HomeItemClickHandler
import app.preview.PreviewViewHolder
import app.ui.binding.ContainerBinding
import app.ui.semantics.PlayerSide
import auth.UserSubscription
import databinding.ContentBinding
import de.bellarex.home.ui.view.section.BorderView
import media.Playable
import media.SectionFormat
import app.content.items.ContentItemViewHolder
import playstate.CoroutineUtils

/**
 * The list is diffed with ItemDiffCallback, so submitList updates produce per-item changes and
 * playing-state payloads.
 */
class ContentAdapter(
    private val viewType: SectionFormat,
    private val contentDelegate: HomeItemClickHandler,
    private val windowSizeClass: PlayerSide,
    private val columns: Int,
    private val userSubscription: UserSubscription
) : ListAdapter<Playable, RecyclerView.ViewHolder>(ItemDiffCallback) {
    /**
     * Passed unchanged to every PreviewViewHolder this adapter creates.
     */
    private val viewCount = true

    /**
     * Binds from currentList by position; the cast throws ClassCastException if a holder is not a
     * ContentItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContentItemViewHolder).bind(currentList[position], windowSizeClass, columns)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind. A true first payload, produced when only
        // currentlyPlaying changed, refreshes the playing state alone, and any other payload
        // leaves the row untouched.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else if (payloads[0] == true) (holder as ContentItemViewHolder).updatePlayingState(CoroutineUtils.playbackState(currentList[position]))
    }
    /**
     * The Int viewType argument is ignored and the constructor's SectionFormat decides, so all
     * rows in one adapter share a layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (this.viewType) {
        SectionFormat.STATIONS -> {
            val view = LayoutInflater.from(parent.context).inflate(2131623977, parent, false)
                ?: throw NullPointerException("rootView")
            // The inflated root must be a ComposeView, used as both views of the binding, or this
            // cast throws.
            val composeView = view as ComposeView
            ComposeContentHost(ContainerBinding(composeView, composeView, 3), contentDelegate)
        }

        else -> {
            val view = LayoutInflater.from(parent.context).inflate(2131623978, parent, false)
            // Id of the view looked up last, reported when it is missing
            var missingId = 2131427543
            // Each missing child ends the block with null, which the elvis below turns into a
            // NullPointerException naming missingId. For example, if the image lookup fails,
            // missingId was just set to that view's id, so the message names it.
            val binding = run bind@{
                val contentLayout = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@bind null
                missingId = 2131427544
                val imageCard = ViewBindings.findChildViewById<View>(view, missingId) as CardView? ?: return@bind null
                missingId = 2131427545
                val imageFrame = ViewBindings.findChildViewById<View>(view, missingId) as FrameLayout? ?: return@bind null
                missingId = 2131427547
                val image = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@bind null
                missingId = 2131427548
                // Looked up only so that a missing view fails the binding; the result is not kept.
                ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@bind null
                missingId = 2131427549
                val overlayCard = ViewBindings.findChildViewById<View>(view, missingId) as CardView? ?: return@bind null
                missingId = 2131427550
                val overlayFrame = ViewBindings.findChildViewById<View>(view, missingId) as FrameLayout? ?: return@bind null
                missingId = 2131427551
                ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@bind null
                missingId = 2131427553
                ViewBindings.findChildViewById<View>(view, missingId) as BorderView? ?: return@bind null
                missingId = 2131427554
                val textLayout = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@bind null
                missingId = 2131427555
                val title = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind null
                // The root view itself must be a FrameLayout, or this cast throws.
                ContentBinding(
                    view as FrameLayout, contentLayout, imageCard, imageFrame,
                    image, overlayCard, overlayFrame, textLayout, title
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
            )
            // The binding and click handler go into the holder returned for this row.
            PreviewViewHolder(binding, contentDelegate, viewCount)
        }
    }
}
