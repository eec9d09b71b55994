package com.dortedex.appcomposables.navigation.events.filter

/**
 * Filters are either on/off (SimpleFilter) or count their selections (CategoryFilter); New is the
 * only simple one.
 */
sealed interface UiEventListFilter {
    data class Devices(
        /** The number of devices that are selected */
        override val numberOfSelected: Int,
    ) : CategoryFilter

    data class EventType(
        override val numberOfSelected: Int,
    ) : CategoryFilter
    data class New(
        override val selected: Boolean
    ) : SimpleFilter

    sealed interface SimpleFilter : UiEventListFilter {
        val selected: Boolean
    }

    sealed interface CategoryFilter : UiEventListFilter {
        /** The number of devices or event types that are selected */
        val numberOfSelected: Int
    }
}
