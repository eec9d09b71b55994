package com.dortedex.appcomposables.navigation.events.filter

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Read-only list of event list filters.
 */
class UiEventListFilters(
    filters: List<UiEventListFilter> = emptyList(),
) : ImmutableList<UiEventListFilter> by filters.toImmutableList()
