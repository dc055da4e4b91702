package app.sleeptimer

/**
 * Which of the two sleep-timer pickers reported a value; the order matters to DispatchAction,
 * which writes ordinal 0 into the hours state and ordinal 1 into the minutes state.
 */
enum class PickerUnit {
    HOURS,
    MINUTES,
}
