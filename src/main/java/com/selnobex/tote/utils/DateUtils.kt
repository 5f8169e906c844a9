/*
 * Turns millisecond timestamps into month-day-year strings with 12-hour time, and splits a span of
 * time into calendar-year ranges. The display formatter is a single shared instance built with the
 * default locale when the file loads, while getModifiedDate builds a new formatter on each call.
 */
package com.selnobex.tote.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private val DATE_FILE_DISPLAY_FORMAT = SimpleDateFormat("MM-dd-yyyy, hh:mm a", Locale.getDefault())

/**
 * Returns the date in format "MM-dd-yyyy, hh:mm a"
 */
fun formatFileDisplayDate(date: Long?): String {
    // A null date gives an empty result instead of an exception, and toUpperCase then forces the
    // AM/PM marker into capitals.
    if (date == null) return ""
    return DATE_FILE_DISPLAY_FORMAT.format(Date(date)).toUpperCase()
}

fun getModifiedDate(modifiedDateLong: Long): String {
    val userModifiedDateObject = Date(modifiedDateLong)
    val dateFormat = SimpleDateFormat("MM-dd-yyyy, hh:mm aa", Locale.getDefault())
    return dateFormat.format(userModifiedDateObject)
}

/**
 * Returns one pair per year, from maxDate's year down to minDate's, as (start of next year, start
 * of that year). With minDate in year Y and maxDate in Y+2, that gives three pairs; a minDate in a
 * later year than maxDate gives an empty list.
 */
fun generateYearStartTimeEndTimePairs(maxDate: Long, minDate: Long): List<Pair<Long, Long>> {
    val timePairs = mutableListOf<Pair<Long, Long>>()
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = minDate
    val minYear = calendar.get(Calendar.YEAR)
    calendar.clear()
    calendar.timeInMillis = maxDate
    val maxYear = calendar.get(Calendar.YEAR)
    for (y in maxYear downTo minYear) {
        // clear() unsets every field, so setting only YEAR gives midnight on January 1 in the
        // default time zone.
        calendar.clear()
        calendar.set(Calendar.YEAR, y + 1)
        val endTime = calendar.timeInMillis
        calendar.clear()
        calendar.set(Calendar.YEAR, y)
        val startTime = calendar.timeInMillis
        timePairs.add(Pair(endTime, startTime))
    }
    return timePairs
}
