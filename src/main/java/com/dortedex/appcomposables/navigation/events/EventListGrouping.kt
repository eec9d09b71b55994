/*
 * Splits an event list into Today, Yesterday or another day. Other compares only year and
 * day-of-year, so two timestamps on the same day fall into one group whatever their time of day.
 */
package com.dortedex.appcomposables.navigation.events

import com.dortedex.model.valueobject.UtcTimestamp

sealed interface EventListGrouping {

    data object Today : EventListGrouping

    data object Yesterday : EventListGrouping

    /**
     * Group for all other dates, represents [timeStamp] up to the day.
     */
    data class Other(
        val timeStamp: UtcTimestamp,
    ) : EventListGrouping {
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                // Also returns false for null, because `other?.javaClass` is then null.
                javaClass != other?.javaClass -> false
                else -> this.toDayOfYear() == (other as Other).toDayOfYear()
            }
        }

        /**
         * Hashes the same year and day pair that `equals` compares, so equal groups always share a
         * hash code.
         */
        override fun hashCode(): Int = toDayOfYear().hashCode()

        private fun toDayOfYear() = DayOfYear(timeStamp.year(), timeStamp.dayOfYear())

        private data class DayOfYear(
            val year: Int,
            val day: Int,
        )
    }
}
