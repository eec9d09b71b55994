/*
 * Adds one lazy item per filter category, ordered by each category key's ordinal. The separator
 * flag is computed once from the flat settings list and the view state, and every item gets the
 * same value.
 */
package com.dortedex.appcomposables.navigation.events

import androidx.compose.foundation.lazy.LazyListScope

import com.dortedex.appcomposables.ViewState
import com.dortedex.appcomposables.navigation.events.EventListViewModel.EmptyReason
import com.dortedex.appcomposables.navigation.events.filter.FilterGroup
import com.dortedex.appcomposables.navigation.events.filter.FilterSetting

/**
 * Creates the list items used by [EventsFilterRow].
 */
internal class EventsFilterRowItems(
    private val viewState: ViewState<EmptyReason, Events>,
    private val filtersByCategory: Map<FilterGroup, List<FilterSetting>>,
    private val filterSettings: List<FilterSetting>,
    private val onFilterClick: (FilterGroup) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // True when any setting is enabled, when the state is Success, or when it is Empty because
        // no event matched the filter. Loading with no filter enabled gives false.
        val showSeparator =
            isAnyFilterActive(filterSettings) ||
                viewState is ViewState.Success ||
                (viewState as? ViewState.Empty)?.reason is EmptyReason.NoMatchingEventFoundForFilter
        val orderedFilters = filtersByCategory.entries
            .toList()
            .sortedBy { it.key.ordinal }
        // Each item receives the whole ordered list and its own index.
        scope.items(orderedFilters.size) { index ->
            EventsFilterRowItemContent(
                orderedFilters = orderedFilters,
                showSeparator = showSeparator,
                onFilterClick = onFilterClick,
            ).invoke(this, index)
        }
    }

    /**
     * Returns true when at least one filter setting is enabled.
     */
    private fun isAnyFilterActive(filterSettings: List<FilterSetting>): Boolean {
        // An empty settings list yields false.
        return filterSettings.any { it.enabled }
    }
}
