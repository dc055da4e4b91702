package app.sleeptimer.picker

import androidx.compose.runtime.MutableState
import app.sleeptimer.PickerUnit

/**
 * Takes the sleep timer pickers' values: an hour value goes into [hours], a minute value into
 * [minutes], the states that the start action reads.
 */
class SleepTimeChangeHandler(
    private val hours: MutableState<Int>,
    private val minutes: MutableState<Int>,
) : (PickerUnit, Int) -> Unit {
    override fun invoke(unit: PickerUnit, value: Int) {
        when (unit) {
            PickerUnit.HOURS -> hours.value = value
            PickerUnit.MINUTES -> minutes.value = value
        }
    }
}
