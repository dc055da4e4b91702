/*
 * Holds a GMT date and time split into calendar fields, ordered only by its millisecond timestamp;
 * Epoch is built through GmtDates.fromCalendar at zero millis.
 */
package util.gmtdate

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import java.util.Calendar
import java.util.Locale

data class GMTDate(
    val seconds: Int,
    val minutes: Int,
    val hours: Int,
    val dayOfWeek: WeekDay,
    val dayOfMonth: Int,
    val dayOfYear: Int,
    val month: Month,
    val year: Int,
    /**
     * millis since epoch
     */

    val timestamp: Long,
) : Comparable<GMTDate> {

    /**
     * Only timestamp is compared, so dates with equal timestamps order as equal whatever their
     * other fields hold.
     */
    override fun compareTo(other: GMTDate): Int {
        val thisTime = this.timestamp
        val otherTime = other.timestamp
        return when {
            thisTime < otherTime -> -1
            thisTime == otherTime -> 0
            else -> 1
        }
    }

    companion object {
        val Epoch = with(GmtDates) { Calendar.getInstance(gmtZone, Locale.ROOT).fromCalendar(0L) }
    }
}
