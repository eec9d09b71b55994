/*
 * Narrows a list of time-interval filters to one by taking the latest of all lower bounds and the
 * earliest of all upper bounds. It then returns the filter variant that matches which of the two
 * bounds remain.
 */
package com.dortedex.domain.extensions

import com.dortedex.domain.events.Filter
import com.dortedex.model.valueobject.UtcTimestamp

/**
 * Merges the interval filters into the most restrictive single one. If there is more than one
 * [Filter.Time.Interval.Between] filter, or no bound at all, `null` is returned.
 */
fun List<Filter.Time.Interval>.toMostRestrictiveIntervalOrNull(): Filter.Time.Interval? {
    if (count { it is Filter.Time.Interval.Between } > 1) return null

    // Between and Earliest both raise the lower bound, while Latest leaves it unchanged; for
    // example, Earliest(10) and Between(20, 40) fold to max(10, 20) = 20.
    val earliest = fold<Filter.Time.Interval, UtcTimestamp?>(null) { previous, current ->
        when (current) {
            is Filter.Time.Interval.Earliest -> listOfNotNull(previous, current.start).maxOrNull()
            is Filter.Time.Interval.Between -> listOfNotNull(previous, current.earliest).maxOrNull()
            is Filter.Time.Interval.Latest -> previous
        }
    }

    // This mirrors the lower-bound fold: with Latest(50) and Between(20, 40), the upper bound
    // becomes min(50, 40) = 40.
    val latest = fold<Filter.Time.Interval, UtcTimestamp?>(null) { previous, current ->
        when (current) {
            is Filter.Time.Interval.Earliest -> previous
            is Filter.Time.Interval.Between -> listOfNotNull(previous, current.latest).minOrNull()
            is Filter.Time.Interval.Latest -> listOfNotNull(previous, current.end).minOrNull()
        }
    }

    if (earliest == null && latest == null) return null
    if (latest != null && earliest != null) return Filter.Time.Interval.Between(earliest = earliest, latest = latest)
    if (earliest != null) return Filter.Time.Interval.Earliest(start = earliest)
    if (latest != null) return Filter.Time.Interval.Latest(end = latest)
    return null
}
