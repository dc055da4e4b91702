/*
 * Draws the compact player bar: the init block inflates the layout into this FrameLayout, resolves
 * every child by ID and wraps them in MiniPlayerBinding, which the properties and methods then
 * use. The artist and title properties show text as an endless single-line marquee, or hide the
 * view when the text is blank. Callers feed playback progress through setTimelineState and attach
 * the play/pause action through setPlayPauseClick.
 */
package de.bellarex.player.view.mini

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.measurement.B1_2
import de.bellarex.player.databinding.MiniPlayerBinding
import timeline.TimelineState
import accessibility.AccessibilityType

class MiniPlayerView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    val binding: MiniPlayerBinding

    /**
     * The initializer does not run the setter, so the content frame keeps the layout's background
     * until the first assignment.
     */
    var bannerVisible = false
        set(value) {
            field = value
            binding.contentFrame.background =
                ContextCompat.getDrawable(context, if (value) 2131230905 else 2131230904)
        }

    var artist: String
        get() = binding.artistText.text.toString()
        set(value) {
            with(binding.artistText) {
                // A blank value only hides the view and leaves the old text in place, so the
                // getter still returns the previous artist.
                if (value.isBlank()) {
                    visibility = GONE
                } else {
                    text = value
                    visibility = VISIBLE
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                    // A TextView's marquee scrolls only while the view is selected or focused, and
                    // a repeat limit of -1 makes it loop forever.
                    isSelected = true
                    marqueeRepeatLimit = -1
                }
            }
        }

    var title: String
        get() = binding.titleText.text.toString()
        set(value) {
            with(binding.titleText) {
                if (value.isBlank()) {
                    visibility = GONE
                } else {
                    text = value
                    visibility = VISIBLE
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                    marqueeRepeatLimit = -1
                    isSelected = true
                }
            }
        }

    init {
        // With this as the root, the children are attached directly to this view, which is why the
        // lookups below search this.
        LayoutInflater.from(context).inflate(2131624175, this)

        // Every child of the layout is required; a missing one fails like a generated view binding.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // The as T? cast turns a missing view into null for the elvis throw, while a view of the
        // wrong type fails with ClassCastException instead.
        val card = ViewBindings.findChildViewById<View>(this, 2131427856) as CardView? ?: throw missingView(2131427856)
        val artistText = ViewBindings.findChildViewById<View>(this, 2131427857) as TextView? ?: throw missingView(2131427857)
        val frame = ViewBindings.findChildViewById<View>(this, 2131427858) as FrameLayout? ?: throw missingView(2131427858)
        val contentFrame = ViewBindings.findChildViewById<View>(this, 2131427859) as FrameLayout? ?: throw missingView(2131427859)
        // Views not kept in a val are only checked for presence and are not passed into the
        // binding.
        ViewBindings.findChildViewById<View>(this, 2131427860) as ConstraintLayout? ?: throw missingView(2131427860)
        ViewBindings.findChildViewById<View>(this, 2131427861) as CardView? ?: throw missingView(2131427861)
        val image = ViewBindings.findChildViewById<View>(this, 2131427862) as ImageView? ?: throw missingView(2131427862)
        val textContainer = ViewBindings.findChildViewById<View>(this, 2131427863) as LinearLayout? ?: throw missingView(2131427863)
        val playPauseButton = ViewBindings.findChildViewById<View>(this, 2131427864) as ImageView? ?: throw missingView(2131427864)
        val progressBar = ViewBindings.findChildViewById<View>(this, 2131427865) as ProgressBar? ?: throw missingView(2131427865)
        ViewBindings.findChildViewById<View>(this, 2131427866) as LinearLayout? ?: throw missingView(2131427866)
        val titleText = ViewBindings.findChildViewById<View>(this, 2131427867) as TextView? ?: throw missingView(2131427867)

        binding = MiniPlayerBinding(
            this, card, artistText, frame, contentFrame, image, textContainer,
            playPauseButton, progressBar, titleText,
        )
        B1_2.D(this, null, context.getString(2132082699), null, null, 29)
        B1_2.D(textContainer, AccessibilityType.TEXT, null, null, null, 14)

        // isScreenReaderFocusable exists from API 28 on; the screen reader then stops on the text
        // container as one item rather than on each text view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textContainer.isScreenReaderFocusable = true
            titleText.isScreenReaderFocusable = false
            artistText.isScreenReaderFocusable = false
        }
    }

    /**
     * Float values are truncated toward zero, so a duration of 215.7 and a position of 42.9 give
     * max 215 and progress 42.
     */
    fun setTimelineState(state: TimelineState) {
        with(binding.progressBar) {
            val duration = state.duration
            // A duration of zero or less keeps the previous max, and ProgressBar clamps progress
            // into its range.
            if (duration > 0F) {
                max = duration.toInt()
            }
            progress = state.position.toInt()
        }
    }

    fun setPlayPauseClick(onClickListener: View.OnClickListener) {
        // Replaces any earlier listener and makes the button clickable.
        binding.playPauseButton.setOnClickListener(onClickListener)
    }
}
