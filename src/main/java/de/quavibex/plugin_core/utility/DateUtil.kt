package de.quavibex.plugin_core.utility

import android.content.Context
import de.quavibex.plugin_core.R
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

object DateUtil {

  /**
   * Creates an [OffsetDateTime] in UTC from the given date, hours and minutes.
   * 0 seconds and nanos.
   */
  fun defDate(year: Int, month: Int, dayOfMonth: Int, hour: Int, minute: Int): OffsetDateTime {
    // Seconds and nanos are fixed at zero and the offset is UTC regardless of the device zone.
    return OffsetDateTime.of(year, month, dayOfMonth, hour, minute, 0, 0, ZoneOffset.ofHours(0))
  }

  /**
   * Converts [OffsetDateTime] into [String].
   *
   * @param dateOnly if true, then no time is shown (for example: "lördag den 1 januari 2022").
   */
  private fun convToString(date: OffsetDateTime, dateOnly: Boolean = false): String {
    val formatDate = FormatStyle.FULL
    val formatTime = FormatStyle.SHORT
    val dateStrFormatter =
        if (dateOnly) {
          DateTimeFormatter.ofLocalizedDate(formatDate)
        } else {
          // Both styles follow the default locale, so the output shape varies by language.
          DateTimeFormatter.ofLocalizedDateTime(formatDate, formatTime)
        }
    return date.format(dateStrFormatter)
  }

  /**
   * Converts [OffsetDateTime] into [String]. Depending on a day a String can differ.
   *
   * @param dateOnly if true, then no time is shown (for example: "lördag den 1 januari 2022").
   */
  fun convToStringWithNormalizedDay(value: OffsetDateTime, dateOnly: Boolean = false, context: Context): String {
    val localizedToday = context.resources.getString(R.string.localized_today)
    val localizedTomorrow = context.resources.getString(R.string.localized_tomorrow)

    var dateStr = convToString(value, dateOnly)
    // Only today and tomorrow are relabelled; every other date keeps the full formatted text.
    if (isToday(value)) {
      // Everything before the first comma is taken as the weekday part and replaced. With no comma
      // in the formatted text, the weekday stays and no label is used.
      val startIdx = dateStr.indexOf(",")
      if (startIdx >= 0) {
        dateStr = localizedToday + dateStr.substring(startIdx)
      }
    } else if (isTomorrow(value)) {
      val startIdx = dateStr.indexOf(",")
      if (startIdx >= 0) {
        dateStr = localizedTomorrow + dateStr.substring(startIdx)
      }
    }
    return dateStr
  }

  /**
   * Returns true if the given [value] is today.
   */
  private fun isToday(value: OffsetDateTime): Boolean {
    // Compares against the device's current offset, not the offset of value, so fields near
    // midnight can fall on different days.
    val todayTime: OffsetDateTime = OffsetDateTime.now()
    return onSameDay(todayTime, value)
  }

  /**
   * Returns true if the given [value] is tomorrow.
   */
  private fun isTomorrow(value: OffsetDateTime): Boolean {
    // Adds 24 hours instead of one calendar day, so across a clock change the result can land on
    // the wrong day.
    val tomorrowTime: OffsetDateTime = OffsetDateTime.now().plusHours(24)
    return onSameDay(tomorrowTime, value)
  }

  /**
   * Returns true if two [OffsetDateTime] are on the same day.
   */
  private fun onSameDay(date1: OffsetDateTime, date2: OffsetDateTime): Boolean {
    // Compares local date fields only and ignores the offsets, so two equal instants in different
    // offsets may count as different days.
    return date1.year == date2.year && date1.month == date2.month &&
        date1.dayOfMonth == date2.dayOfMonth
  }
}
