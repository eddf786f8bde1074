/*
 * Turns one field of a java.time.Period into words; each function reads just its own field.
 */
package timeutils

import java.time.Period

/** Words for a free-trial length read from an ISO-8601 billing period ("P3D", "P1M", "P1Y"). */
object PeriodFormatter {
    /**
     * Reads only the days field: "P3D" gives "3 days", "P1W" parses to 7 days, and "P1M" gives "0
     * days".
     */
    @JvmStatic
    fun formatDays(period: Period): String = "${period.days} days"

    @JvmStatic
    fun formatMonths(period: Period): String = "${period.months} months"

    @JvmStatic
    fun formatYears(period: Period): String = "${period.years} years"
}
