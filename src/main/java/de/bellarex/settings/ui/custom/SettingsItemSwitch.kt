/*
 * A settings row with a subtitle and a switch whose state changes are reported to a stored
 * listener. bind sets the text and initial state while the change listener is detached, then
 * attaches it again. Tapping the row flips the switch through setToggle and calls the callback
 * directly, while changes on the switch itself reach the listener. setToggle lets callers set the
 * state without a report.
 */
package de.bellarex.settings.ui.custom

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.gms.internal.measurement.B1_2
import accessibility.AccessibilityType
import de.bellarex.settings.R
import app.ui.binding2.SwitchRowBinding

class SettingsItemSwitch(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Kept as a field so setToggle can attach the same listener again after a silent change; null
     * until bind runs.
     */
    private var toggleListener: ((Boolean) -> Unit)? = null
    val binding: SwitchRowBinding = SwitchRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // isScreenReaderFocusable exists from API 28 onward; older versions fall back to plain
        // focusability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.root.isScreenReaderFocusable = true
        }else{
            binding.root.isFocusable = true
        }
    }

    fun bind(value: String, isChecked: Boolean, callback: (Boolean) -> Unit) {
        this.toggleListener = callback

        with(binding) {
            // Detaching first stops the isChecked assignment below from firing the listener of an
            // earlier bind.
            toggleSwitch.setOnCheckedChangeListener(null)

            subtitleText.text = value
            toggleSwitch.isChecked = isChecked

            toggleSwitch.setOnCheckedChangeListener { _, checked -> toggleListener?.invoke(checked) }

            // The row path reports exactly once: setToggle silences the switch listener, so the
            // flip is not also sent through toggleListener.
            root.setOnClickListener {
                val checked = !toggleSwitch.isChecked
                setToggle(checked)
                callback(checked)
            }

            // The state text reflects isChecked at bind time; setToggle does not rebuild it, so it
            // matches the switch only until the next change.
            val message: String = if (isChecked) {
                context.getString(R.string.sr_switch_state_checked_on)
            }else{
                context.getString(R.string.sr_switch_state_checked_off)
            }
            // Accessibility semantics as a switch with its current state
            B1_2.D(root, AccessibilityType.SWITCH, null, null, message, 22)
        }
    }

    fun setToggle(isChecked: Boolean) {
        with(binding.toggleSwitch) {
            setOnCheckedChangeListener(null)
            this.isChecked = isChecked
            setOnCheckedChangeListener { _, checked -> toggleListener?.invoke(checked) }
        }
    }
}
