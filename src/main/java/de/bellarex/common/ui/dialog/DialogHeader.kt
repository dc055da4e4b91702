/*
 * Builds a dialog header by inflating a layout into this ConstraintLayout, finding its close and
 * share images and its heading and subtitle texts, and wrapping them in an ItemBinding exposed as
 * binding. Every child lookup throws NullPointerException naming the resource when that child is
 * absent, so a layout mismatch fails when the header is constructed rather than later. Once bound,
 * each of the four views is passed to B1_2.D with an AccessibilityType.
 */
package de.bellarex.common.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ItemBinding
import com.google.android.gms.internal.measurement.B1_2
import accessibility.AccessibilityType
import androidx.viewbinding.ViewBindings

class DialogHeader(
    context: Context,
    attributeSet: AttributeSet?
): ConstraintLayout(
    context,
    attributeSet
) {

    val binding: ItemBinding

    init {
        // Inflated with attachToRoot false and then added by addView, so the layout's root becomes
        // the single child of this view.
        val view: View = LayoutInflater.from(
            context
        ).inflate(
            2131624166,
            this,
            false
        )
        addView(view)
        // Fails the same way generated view bindings do when a child is missing
        fun View.missingView(id: Int): Nothing =
            throw NullPointerException(
                "Missing required view with ID: " + this.resources.getResourceName(id)
            )
        // A child of another type throws ClassCastException from the cast instead of reaching the
        // missingView branch.
        val ivClose = ViewBindings.findChildViewById<View>(
            view,
            2131427593
        ) as ImageView? ?: view.missingView(
            2131427593
        )
        val ivShare = ViewBindings.findChildViewById<View>(
            view,
            2131427594
        ) as ImageView? ?: view.missingView(
            2131427594
        )
        ViewBindings.findChildViewById<View>(
            view,
            2131427595
        ) ?: view.missingView(
            2131427595
        )
        val tvHeading = ViewBindings.findChildViewById<View>(
            view,
            2131427596
        ) as TextView? ?: view.missingView(
            2131427596
        )
        val tvSubtitle = ViewBindings.findChildViewById<View>(
            view,
            2131427597
        ) as TextView? ?: view.missingView(
            2131427597
        )
        // The cast requires the inflated root to be a ConstraintLayout; binding is set only here,
        // once per instance.
        binding = ItemBinding(
            view as ConstraintLayout,
            ivClose,
            ivShare,
            tvHeading,
            tvSubtitle
        )
        B1_2.D(
            tvSubtitle,
            AccessibilityType.TEXT
        )
        // Only the share and close images also get a string from resources.
        B1_2.D(
            ivShare,
            AccessibilityType.BUTTON,
            context.getString(
                2132082690
            )
        )
        B1_2.D(
            ivClose,
            AccessibilityType.BUTTON,
            context.getString(
                2132082688
            )
        )
        B1_2.D(
            tvHeading,
            AccessibilityType.BUTTON
        )
    }
}
