package com.dortedex.appcomposables.navigation.events

import com.dortedex.appcomposables.navigation.events.filter.FilterGroup
import com.dortedex.appcomposables.navigation.events.filter.FilterSetting

/**
 * This class is used for sorting filter group entries by their sort order.
 *
 */
private class SortOrderComparator<T> : Comparator<Map.Entry<FilterGroup, List<FilterSetting>>> {
    override fun compare(
        o1: Map.Entry<FilterGroup, List<FilterSetting>>,
        o2: Map.Entry<FilterGroup, List<FilterSetting>>
    ): Int {
        // Ascending by sortOrder only; equal orders give 0, so a stable sort keeps input order.
        return compareValues(
            o1.key.sortOrder(),
            o2.key.sortOrder()
        )
    }
}
