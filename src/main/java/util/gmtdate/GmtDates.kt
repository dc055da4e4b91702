/*
 * Builds GMTDate values from a java.util.Calendar in the GMT zone with Locale.ROOT; now reads the
 * current time, while fromCalendar can first move the calendar to given epoch millis.
 */
package util.gmtdate

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object GmtDates {
    val gmtZone: TimeZone = TimeZone.getTimeZone("GMT")

    fun now(): GMTDate {
        return Calendar.getInstance(gmtZone, Locale.ROOT).fromCalendar(null)
    }

    fun Calendar.fromCalendar(
        millis: Long?
    ): GMTDate {
        // A null millis keeps the calendar's own time, which now relies on.
        if (millis != null) {
            this.setTimeInMillis(millis)
        }
        // DAY_OF_WEEK counts Sunday as 1, so (d + 5) % 7 maps Monday (2) to index 0 and Sunday (1)
        // to 6; MONTH is already zero-based.
        return GMTDate(
            seconds = this.get(Calendar.SECOND),
            minutes = this.get(Calendar.MINUTE),
            hours = this.get(Calendar.HOUR_OF_DAY),
            dayOfWeek = WeekDay.values()[
                (this.get(Calendar.DAY_OF_WEEK) + 5) % 7 // Calendar uses SUNDAY as the first day
            ],
            dayOfMonth = this.get(Calendar.DAY_OF_MONTH),
            dayOfYear = this.get(Calendar.DAY_OF_YEAR),
            month = Month.values()[
                this.get(Calendar.MONTH)
            ],
            year = this.get(Calendar.YEAR),
            timestamp = this.getTimeInMillis()
        )
    }
}
