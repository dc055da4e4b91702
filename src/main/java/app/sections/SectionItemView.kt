/*
 * A card view for one section item. Construction inflates the border layout, binds its five
 * required children and throws at once if one is absent. setIndicatorVisible later switches the
 * border and the matching accessibility text. The caller sets label and delegate after
 * construction, and label must be set before setIndicatorVisible so that the spoken text uses it.
 */
package app.sections

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.home.observers.HomeItemClickHandler
import app.ui.sections.BorderSectionBinding
import com.google.android.gms.internal.measurement.B1_2
import de.bellarex.home.R
import de.bellarex.home.ui.view.section.BorderView

class SectionItemView : FrameLayout {

    constructor(context: Context): super(context, null)

    /**
     * Because it is lateinit, reading it before the caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var delegate: HomeItemClickHandler

    val binding: BorderSectionBinding
    var label : String = ""

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes
        // this view's single child.
        val view = inflater.inflate(R.layout.border_section, this, false)
        addView(view)

        binding = run {
            // missingId always holds the id being checked next, so the exception below names the
            // first child that was not found.
            var missingId = 2131427543
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131427543)
            if (contentLayout != null) {
                missingId = 2131427544
                if (ViewBindings.findChildViewById<CardView>(view, 2131427544) != null) {
                    missingId = 2131427545
                    val border = ViewBindings.findChildViewById<BorderView>(view, 2131427545)
                    if (border != null) {
                        missingId = 2131427547
                        val image = ViewBindings.findChildViewById<ImageView>(view, 2131427547)
                        if (image != null) {
                            missingId = 2131427550
                            val container = ViewBindings.findChildViewById<FrameLayout>(view, 2131427550)
                            if (container != null) {
                                return@run BorderSectionBinding(view as FrameLayout, contentLayout, border, image, container)
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // Width 0 with weight 1 matches the params the row sets later, so the card shares a
        // LinearLayout row by weight.
        val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)

        setPadding(0, 0, 0, 0)
        layoutParams = lp
    }

    private fun setUpAccessibility(visible: Boolean) {
        val binding = binding
        // The text is formatted with the current label, and the selected string is passed only
        // when the marker is visible, null otherwise.
        val text = context.getString(2132082693, label)
        val string = context.getString(R.string.selected)
        B1_2.D(
            binding.root, null, text, if (visible) string else null, null
        )
    }

    fun setIndicatorVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the border's space, so switching the selection does not
        // shift the card.
        binding.border.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        setUpAccessibility(visible)
    }
}
