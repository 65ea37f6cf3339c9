/*
 * Gives today's date in the default time zone as a yyyy-MM-dd string, which ApkInfoManager uses
 * for per-day MMKV keys.
 */
package app.util2

import org.joda.time.format.DateTimeFormat

import org.joda.time.LocalDate

object DateUtils {
    private val DATE_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd")

    @JvmStatic
    fun getNow2(): LocalDate {
        return org.joda.time.LocalDate.now()
    }

    @JvmStatic
    fun getTodayString(): String {
        return getNow2().toString(DATE_FORMATTER)
    }
}
