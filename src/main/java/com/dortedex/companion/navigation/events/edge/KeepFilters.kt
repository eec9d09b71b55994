/*
 * Returns the filter set it is given, as is.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.domain.events.Filter

internal suspend fun keepFilters(filters: Set<Filter>, time: Long): Set<Filter> {
    return filters
}
