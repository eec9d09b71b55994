/*
 * Draws one filter chip in a lazy list from the filter group entry at the given index. Whether the
 * chip looks selected depends on that group's settings. The group decides whether the chip shows a
 * dropdown. A click passes the group key back through onFilterClick.
 */
package com.dortedex.appcomposables.navigation.events

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dortedex.appcomposables.navigation.events.filter.FilterGroup
import com.dortedex.appcomposables.navigation.events.filter.FilterSetting

/**
 * This function handles filter item adding in a lazy list
 *
 */
private class FilterGroupItem(
    val items: List<Map.Entry<FilterGroup, List<FilterSetting>>>,
    val filteringEnabled: Boolean,
    val onFilterClick: (FilterGroup) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val (_, filterSetting) = items[index]
        // The chip is selected if at least one setting in the group is enabled. An empty list
        // gives false.
        val countFilterApplied = filterSetting.any {
            it.enabled
        }
        // The when has no else branch, so these cases must cover every FilterGroup. New works as a
        // plain toggle, while Source and Types open a dropdown.
        val isDropDown = when (items[index].key) {
            FilterGroup.New -> {
                false
            }

            FilterGroup.Source, FilterGroup.Types -> {
                true
            }
        }
        FilterItem(
            filteringEnabled =
            filteringEnabled,
            isSelected = countFilterApplied,
            isDropDown = isDropDown,
            text = items[index].title(),
            onClick = { onFilterClick(items[index].key) }
        )
    }
}
