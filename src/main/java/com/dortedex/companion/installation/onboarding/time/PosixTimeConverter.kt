package com.dortedex.companion.installation.onboarding.time

import com.dortedex.companion.extensions.isUsingDST
import java.time.Instant
import java.time.LocalTime
import java.time.Month
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.zone.ZoneOffsetTransitionRule
import java.util.Locale
import kotlin.NotImplementedError
import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Utility class to generate a POSIX time zone configuration from a [ZoneId].
 *
 * The offsets are each preceded by [COMPANION_PREFIX], and the DST transitions
 * are written in the POSIX "Mm.w.d/hh:mm:ss" form.
 */
object PosixTimeConverter {
    private const val HMS_FORMAT = "%S%02d:%02d:%02d"

    /**
     * Turns the transition rules of a zone into rules whose local time is given in wall time.
     */
    private class WallTransitionRuleFactory(private val zoneId: ZoneId = ZoneId.systemDefault()) {
        data class WallTransitionRule(
            val localTime: LocalTime,
            val month: Month,
            val dayOfWeek: Int,
            /**
             * 1-indexed
             * E.g., 2 if this is in reference to the second occurrence of the specified day
             * of the week, in the specified month.
             */
            val weekOfMonth: Int,
        )

        private val transitionRules: List<ZoneOffsetTransitionRule>

        init {
            /**
             * Same ordering as createPosixString, so get() returns the onset rule first and the
             * end rule second.
             */
            this.transitionRules = zoneId.rules.transitionRules.sortedBy { it.offsetAfter }
        }

        fun get(): List<WallTransitionRule> = transitionRules.map(::enforceWall)

        private fun enforceWall(transitionRule: ZoneOffsetTransitionRule): WallTransitionRule {
            val localTime = transitionRule.localTime
            val offset = transitionRule.offsetBefore
            val wallLocalTime = run {
                when (transitionRule.timeDefinition) {
                    ZoneOffsetTransitionRule.TimeDefinition.UTC -> {
                        // A UTC rule time moves to wall time by adding offsetBefore; 01:00 UTC
                        // with +01:00 before becomes 02:00. LocalTime wraps past midnight.
                        val differentialFromUtc = offset.totalSeconds - ZoneOffset.UTC.totalSeconds
                        localTime.plusSeconds(differentialFromUtc.toLong())
                    }

                    ZoneOffsetTransitionRule.TimeDefinition.STANDARD -> {
                        // Uses the standard offset in force now, not at the rule's time. With
                        // +02:00 before and +01:00 standard, 02:00 becomes 03:00.
                        val differentialFromStandard =
                            offset.totalSeconds - zoneId.rules.getStandardOffset(Instant.now())
                                .totalSeconds
                        localTime.plusSeconds(differentialFromStandard.toLong())
                    }

                    ZoneOffsetTransitionRule.TimeDefinition.WALL -> localTime
                }
            }

            val month = transitionRule.month
            // Sunday becomes 0, as in POSIX
            val dayOfWeek = (transitionRule.dayOfWeek.ordinal + 1) % 7
            /*
             * The week of month is derived from the dayOfMonthIndicator.
             * The dayOfMonthIndicator is 1-indexed, so it is made 0-indexed before
             * dividing by the length of a week.
             */
            val zeroIndexedDayOfMonth = transitionRule.dayOfMonthIndicator - 1
            // Indicator 25 gives 24 / 7 + 1 = 4; indicator 8 gives 2.
            val weekOfMonth = zeroIndexedDayOfMonth / 7 + 1
            return WallTransitionRule(wallLocalTime, month, dayOfWeek, weekOfMonth)
        }
    }

    private const val MWD_FORMAT: String = "M%d.%d.%d"

    /**
     * A transition in the fourth week of the month is written as [LAST_WEEK_OF_MONTH].
     */
    private const val UNSUPPORTED_WEEK_OF_MONTH = 4

    /**
     * POSIX week 5, meaning the last week of the month.
     */
    private const val LAST_WEEK_OF_MONTH = 5

    /**
     * Used as the prefix of our custom POSIX time zone expression.
     */
    private const val COMPANION_PREFIX = "ACC"

    /**
     * Offsets are written negated, for example an offset of +1:00 is written as -01:00:00.
     */
    @JvmStatic
    fun createPosixString(timeZone: ZoneId): String {
        // ZoneOffset sorts larger offsets first, so the DST onset rule comes first and its
        // offsetBefore is the standard offset.
        val transitionRules = timeZone.rules.transitionRules.sortedBy { it.offsetAfter }
        return buildString {
            if (!timeZone.rules.isUsingDST()) {
                append(listOf(timeZone.rules.getOffset(Instant.now())).formattedOffset())
            } else if (transitionRules.size == 2) {
                val wallTransitionRules = WallTransitionRuleFactory(timeZone).get()
                val (onsetTransition, decayTransition) = wallTransitionRules
                val offsets = listOf(transitionRules.first().offsetBefore, transitionRules.first().offsetAfter)

                append(offsets.formattedOffset())
                append(",")
                append("${onsetTransition.formattedTransition()},${decayTransition.formattedTransition()}")
            } else {
                throw NotImplementedError(
                    "There is no support for the POSIX standard which lets us configure ${timeZone.rules.transitionRules}",
                )
            }
        }
    }

    /**
     * Whether the time zone string starts with [COMPANION_PREFIX].
     */
    fun isAccPosixString(posixString: String) = posixString.startsWith(COMPANION_PREFIX)

    /**
     * POSIX counts offsets west of UTC as positive, so +01:00 becomes -01:00:00.
     */
    private fun ZoneOffset.toNegativeDuration(): Duration = -totalSeconds.toDuration(DurationUnit.SECONDS)

    private fun Iterable<ZoneOffset>.formattedOffset(): String {
        return buildString {
            append(COMPANION_PREFIX)
            // The prefix also separates offsets: "ACC-01:00:00ACC-02:00:00".
            append(joinToString(COMPANION_PREFIX) { it.toNegativeDuration().hmsFormattedDuration() })
        }
    }

    /**
     * Example output:
     * -01:59:59
     * 01:59:59
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun Duration.hmsFormattedDuration(): String {
        val hours = inWholeHours
        val minutes = (inWholeMinutes % 60).toInt()
        val seconds = (inWholeSeconds % 60).toInt()
        val nanoseconds = (inWholeNanoseconds % 1_000_000_000).toInt()
        return buildString {
            val isNegative = this@hmsFormattedDuration.isNegative()
            // All components carry the duration's sign, so abs drops it and the sign is written
            // once.
            append(HMS_FORMAT.format(Locale.US, if (isNegative) "-" else "", abs(hours), abs(minutes), abs(seconds)))
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun WallTransitionRuleFactory.WallTransitionRule.formattedTransition(): String {
        // Java states "last Sunday" as the Sunday on or after day 22 or 25, which gives week 4, so
        // week 4 is written as POSIX week 5.
        val weekOfMonth = if (weekOfMonth == UNSUPPORTED_WEEK_OF_MONTH) {
            LAST_WEEK_OF_MONTH
        } else {
            weekOfMonth
        }
        // Seconds of day are never negative, so the transition time has no sign.
        val localTime = localTime.toSecondOfDay().toDuration(DurationUnit.SECONDS)
        // Month.ordinal is 0-based, so March becomes M3; for example "M3.5.0/02:00:00".
        val monthWeekDay = MWD_FORMAT.format(Locale.US, month.ordinal + 1, weekOfMonth, dayOfWeek)
        val transitionTime = localTime.hmsFormattedDuration()
        return "$monthWeekDay/$transitionTime"
    }
}
