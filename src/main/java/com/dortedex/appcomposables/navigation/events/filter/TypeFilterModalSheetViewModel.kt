package com.dortedex.appcomposables.navigation.events.filter

import com.dortedex.domain.events.Filter

import kotlinx.coroutines.flow.Flow

/**
 * Available and active type filters are streamed as flows. Changes and closing the sheet go
 * through method calls.
 */
interface TypeFilterModalSheetViewModel {
    /** All available filters that can be applied. */
    val availableTypeFilters: Flow<List<Filter.Type>>

    /** Currently active filters. */
    val activeTypeFilters: Flow<List<Filter.Type>>

    /**
     * Set the active filters used to filter what events should be visible.
     *
     * @param filters the filters to set as active.
     */
    fun applyTypeFilters(filters: List<Filter.Type>)

    /** Close the type event filter sheet. */
    fun closeTypeFilterSheet()
}
