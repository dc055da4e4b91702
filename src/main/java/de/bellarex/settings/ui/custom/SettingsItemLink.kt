/*
 * A settings row with a label and an icon that either runs a toggle or a plain click action,
 * depending on isLink, with icon and accessibility description chosen to match.
 */
package de.bellarex.settings.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.internal.measurement.B1_2
import de.bellarex.settings.R
import app.ui.binding2.ImageLabelBinding

class SettingsItemLink(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    val binding: ImageLabelBinding = ImageLabelBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(title: String, onClickCallback: () -> Unit, isLink: Boolean, onToggleCallback: () -> Unit) {
        with(binding) {
            labelText.text = title

            // isLink is captured at bind time; when true only onToggleCallback runs, and when
            // false only onClickCallback runs.
            root.setOnClickListener { if (isLink) onToggleCallback() else onClickCallback() }

            // The check icon marks the toggle variant and the right arrow the plain one, following
            // the same isLink choice as the description below.
            iconImage.setImageDrawable(if (isLink) ContextCompat.getDrawable(context, R.drawable.ic_check_settings_light) else ContextCompat.getDrawable(context, R.drawable.ic_baseline_arrow_right_24))

            val description = context.getString(R.string.sr_checkbox_unselected)
            // Accessibility semantics, with a description only for the checked variant
            B1_2.D(root, null, null, if (isLink) description else null, null, 27)
        }
    }
}
