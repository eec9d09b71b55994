/*
 * Wraps an OffsetDateTime in an immutable value object that is built only through the companion
 * factories. create parses ISO date-time text into a ParseResult, while from and now wrap existing
 * values. Calendar queries convert the stored instant into a given time zone, and their
 * no-argument overloads use the JVM default zone. Formatting returns a ParseResult instead of
 * throwing, and plus and minus return new instances.
 */
package com.dortedex.model.valueobject

import java.time.DateTimeException
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAmount
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Adds formatting, parsing, and calculation capabilities wrapped up in a value object.
 */

class UtcTimestamp private constructor(
    private val timestamp: OffsetDateTime
) : Comparable<UtcTimestamp> {

    companion object {
        /**
         * ISO_DATE_TIME allows a missing offset, but OffsetDateTime.parse needs one, so text
         * without an offset becomes an Error.
         */
        private val timeFormatter = DateTimeFormatter.ISO_DATE_TIME

        fun create(
            maybeUtcTimestamp: String
        ): ParseResult<DateTimeParseException, UtcTimestamp> {
            // Only DateTimeParseException is turned into an Error; any other exception propagates.
            return try {
                OffsetDateTime.parse(maybeUtcTimestamp, timeFormatter).let { ParseResult.Success(UtcTimestamp(it)) }
            } catch (e: DateTimeParseException) {
                ParseResult.Error(e)
            }
        }

        /**
         * The given offset is kept as it is, not converted to UTC.
         */
        fun from(offsetDateTime: OffsetDateTime) = UtcTimestamp(offsetDateTime)

        /**
         * Uses the system clock and the default zone's current offset.
         */
        fun now() = UtcTimestamp(OffsetDateTime.now())
    }

    /**
     * Computed once on first access; the wrapped timestamp never changes, so the cached value
     * stays valid.
     */
    val millisSinceEpoch by lazy { timestamp.toInstant().toEpochMilli() }

    /**
     * Counts whole days from the timestamp to now and truncates, so 30 hours ago gives 1 and a
     * future timestamp gives a negative value.
     */
    fun fullDaysSinceNow(): Int =
        ChronoUnit.DAYS.between(timestamp, OffsetDateTime.now()).toInt()

    fun hoursSinceNow(): Int =
        ChronoUnit.HOURS.between(timestamp, OffsetDateTime.now()).toInt()

    fun isToday(): Boolean {
        return isToday(TimeZone.getTimeZone(ZoneId.systemDefault()))
    }

    fun isToday(timeZone: TimeZone): Boolean {
        val now =
            OffsetDateTime.now().atZoneSameInstant(timeZone.toZoneId())
        val theTimestamp = timestamp.atZoneSameInstant(timeZone.toZoneId())
        // Both instants are first converted to the same zone, so 23:30 UTC counts as the next day
        // when checked in UTC+1.
        return now.year == theTimestamp.year &&
                now.dayOfYear == theTimestamp.dayOfYear
    }

    fun isYesterday(): Boolean {
        return isYesterday(TimeZone.getDefault())
    }

    fun isYesterday(timeZone: TimeZone): Boolean {
        val now =
            OffsetDateTime.now().atZoneSameInstant(timeZone.toZoneId())
        val theTimestamp = timestamp.atZoneSameInstant(timeZone.toZoneId())
        // LocalDate arithmetic crosses year boundaries, so on 1 January a timestamp on 31 December
        // of the previous year matches.
        return now.toLocalDate().minusDays(1) == theTimestamp.toLocalDate()
    }

    fun dayOfYear(): Int {
        return dayOfYear(TimeZone.getDefault())
    }

    fun dayOfYear(timeZone: TimeZone): Int {
        return timestamp.atZoneSameInstant(timeZone.toZoneId()).dayOfYear
    }

    fun year(): Int {
        return year(TimeZone.getDefault())
    }

    fun year(timeZone: TimeZone): Int {
        return timestamp.atZoneSameInstant(timeZone.toZoneId()).year
    }

    fun hourOfDay(): Int {
        return hourOfDay(TimeZone.getDefault())
    }

    fun hourOfDay(timeZone: TimeZone): Int {
        // The Calendar converts the instant into the given zone, giving an hour from 0 to 23.
        val calendar = Calendar.getInstance(timeZone)
        calendar.time = Date.from(timestamp.toInstant())
        return calendar[Calendar.HOUR_OF_DAY]
    }

    fun minuteOfHour(): Int {
        // Uses the default zone; the minute only differs between zones whose offsets are not whole
        // hours.
        val calendar = Calendar.getInstance()
        calendar.time = Date.from(timestamp.toInstant())
        return calendar[Calendar.MINUTE]
    }

    override fun toString(): String = timestamp.toString()

    /**
     * @return ParseResult, either Success with formatted string, or Error with exception
     **/
    fun withFormat(format: String): ParseResult<Exception, String> {
        // Unknown pattern letters make ofPattern throw, and that exception is returned as an
        // Error.
        val formatter = try {
            DateTimeFormatter.ofPattern(format)
        } catch (e: IllegalArgumentException) {
            return ParseResult.Error(e)
        }
        return withFormat(formatter)
    }

    /**
     * @return ParseResult, either Success with formatted string, or Error with exception
     **/
    fun withFormat(formatter: DateTimeFormatter): ParseResult<Exception, String> {
        return try {
            // A pattern field that an OffsetDateTime cannot supply, such as a zone id from "VV",
            // throws DateTimeException and becomes an Error.
            ParseResult.Success(formatter.format(timestamp))
        } catch (e: DateTimeException) {
            ParseResult.Error(e)
        }
    }

    operator fun minus(temporalAmount: TemporalAmount): UtcTimestamp {
        // The result keeps the original offset.
        return UtcTimestamp(timestamp.minus(temporalAmount))
    }

    operator fun plus(temporalAmount: TemporalAmount): UtcTimestamp {
        return UtcTimestamp(timestamp.plus(temporalAmount))
    }

    override fun compareTo(other: UtcTimestamp): Int {
        // Orders by instant first, then by local date-time when the instants are equal.
        return timestamp.compareTo(other.timestamp)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UtcTimestamp

        // The same instant at different offsets is unequal, which matches compareTo returning
        // non-zero in that case.
        return timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        return timestamp.hashCode()
    }
}
