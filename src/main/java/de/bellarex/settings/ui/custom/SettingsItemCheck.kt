/*
 * A settings row with a title and a check mark that serves as one option in a list of choices.
 * bind sets the title and tap callback and hides the check mark, and setHighlighted later shows or
 * hides it and updates the row's accessibility semantics to match.
 */
package de.bellarex.settings.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.internal.measurement.B1_2
import de.bellarex.settings.R
import de.bellarex.settings.databinding.SettingsItemTextBinding

class SettingsItemCheck(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Inflating with attachToParent true adds the layout's views as children of this FrameLayout
     * during construction.
     */
    val binding: SettingsItemTextBinding = SettingsItemTextBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(title: String, onCheckedCallback: () -> Unit) {
        with(binding) {
            titleView.text = title
            // The whole row takes the tap; the callback does not change the check mark itself,
            // that is left to setHighlighted.
            root.setOnClickListener { onCheckedCallback() }

            secondCheckBox.visibility = View.GONE
            // Accessibility semantics with all defaults
            B1_2.D(root, null, null, null, null, 31)
        }
    }

    fun setHighlighted(selected: Boolean) {
        binding.secondCheckBox.visibility = if (selected) View.VISIBLE else View.GONE
        val description = context.getString(R.string.sr_checkbox_selected)
        // Accessibility semantics, announcing the selected state only when selected
        B1_2.D(binding.root, null, null, null, if (selected) description else null, 23)
    }
}
