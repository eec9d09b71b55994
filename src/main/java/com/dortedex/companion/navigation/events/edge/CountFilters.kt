/*
 * Records in the session data that filters were applied, but only when the set passed in is not
 * empty.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.domain.events.Filter

internal suspend fun countFilters(model: EdgeEventListViewModel, filters: Set<Filter>) {
    if (filters.isNotEmpty()) {
        model.sessionEventData.incrementFiltersApplied()
    }
}
