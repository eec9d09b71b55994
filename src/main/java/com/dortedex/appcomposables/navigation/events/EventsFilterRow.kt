/*
 * Draws a full-width horizontally scrolling row of filters. The settings are grouped by category
 * once per distinct list. The grouped map, the flat list, the view state and the click handler
 * then go to EventsFilterRowItems, which adds the entries.
 */
package com.dortedex.appcomposables.navigation.events

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.dortedex.appcomposables.ViewState
import com.dortedex.appcomposables.navigation.events.EventListViewModel.EmptyReason
import com.dortedex.appcomposables.navigation.events.filter.FilterGroup
import com.dortedex.appcomposables.navigation.events.filter.FilterSetting

/**
 * Horizontally scrolling row of filters, grouped by category.
 */
internal class EventsFilterRow(
    private val filterSettings: List<FilterSetting>,
    private val viewState: ViewState<EmptyReason, Events>,
    private val onFilterClick: (FilterGroup) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Keyed on filterSettings, so the grouping reruns only when another list is passed.
        val filtersByCategory = remember(filterSettings) {
            filterSettings.groupedByCategory()
        }
        LazyRow(modifier = Modifier.fillMaxWidth()) {
            // Invoked with the LazyRow's LazyListScope as receiver so it can add the items there.
            EventsFilterRowItems(
                viewState = viewState,
                filtersByCategory = filtersByCategory,
                filterSettings = filterSettings,
                onFilterClick = onFilterClick,
            ).invoke(this)
        }
    }
}
