/*
 * Builds one on/off setting for each supported type filter, each given source filter and the
 * unseen filter, each enabled when the selected set contains it.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.appcomposables.navigation.events.filter.FilterSetting
import com.dortedex.domain.events.Filter

/** Compute settings match according to selected filters and source filters */
internal suspend fun filterSettingItems(
    filters: Set<Filter>,
    sourceFilters: List<Filter.Source>
): List<FilterSetting> {
    // Enabled when any selected filter is a Filter.Unseen instance.
    val unseenFilterSetting = FilterSetting(
        filter = Filter.Unseen,
        enabled = filters.any { it is Filter.Unseen }
    )
    val typeFilterSettings = EventFiltersViewModel.allSupportedTypeFilters.map {
        FilterSetting(
            filter = it,
            enabled = it in filters
        )
    }
    val sourceFilterSettings = sourceFilters.map {
        FilterSetting(
            filter = it,
            enabled = it in filters
        )
    }

    // Order is fixed: type settings, then source settings, then the unseen setting last.
    return typeFilterSettings + sourceFilterSettings + unseenFilterSetting
}
