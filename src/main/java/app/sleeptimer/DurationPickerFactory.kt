/*
 * Builds the hour or the minute NumberPicker, chosen by mode, showing the strings from TimeFormat.
 * Each picker gets a DurationPickerListener that forwards selections to the shared listener. The
 * two classes number their modes oppositely: factory mode 0 passes listener mode 1, which reports
 * HOURS, and every other factory mode passes listener mode 0, which reports MINUTES.
 */
package app.sleeptimer

import android.content.Context
import android.os.Build
import android.widget.NumberPicker
import app.time.TimeFormat

class DurationPickerFactory(
    private val listener: (PickerUnit, Int) -> Unit,
    private val mode: Int,
) : (Context) -> NumberPicker {

    // Mode 0 builds the hour picker, any other mode the minute picker.
    override fun invoke(context: Context): NumberPicker {
        return when (mode) {
            0 -> {
                val picker = NumberPicker(context).apply {
                    setOnValueChangedListener(DurationPickerListener(listener, 1))
                    displayedValues = TimeFormat.hourValues
                    minValue = 0
                    // The picker's value is an index into displayedValues, so the range runs from
                    // 0 to size - 1; for example, with 24 entries the range is 0 to 23.
                    maxValue = TimeFormat.hourValues.size - 1

                    // setTextColor exists only from API 29 (Q); older devices keep the theme's
                    // text colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val color = resources.getColor(android.R.color.white, context.theme)
                        setTextColor(color)
                    }
                }
                picker
            }
            else -> {
                val picker = NumberPicker(context).apply {
                    // Listener mode 0 makes selections arrive as MINUTES.
                    setOnValueChangedListener(DurationPickerListener(listener, 0))
                    displayedValues = TimeFormat.minuteValues
                    minValue = 0
                    maxValue = TimeFormat.minuteValues.size - 1

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val color = resources.getColor(android.R.color.white, context.theme)
                        setTextColor(color)
                    }
                }
                picker
            }
        }
    }
}
