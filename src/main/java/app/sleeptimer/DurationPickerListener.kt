/*
 * Passes a NumberPicker change to a callback as a unit and a number, parsing the label at the new
 * index rather than using the index itself.
 */
package app.sleeptimer

import android.widget.NumberPicker

class DurationPickerListener(
    private val onSelected: (PickerUnit, Int) -> Unit,
    private val mode: Int,
) : NumberPicker.OnValueChangeListener {

    // Mode 0 reports minutes, any other mode reports hours.
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        when (mode) {
            0 -> {
                // toInt throws NumberFormatException if the label is not a plain integer.
                onSelected(PickerUnit.MINUTES, picker.displayedValues[newVal].toInt())
            }
            else -> {
                onSelected(PickerUnit.HOURS, picker.displayedValues[newVal].toInt())
            }
        }
    }
}
