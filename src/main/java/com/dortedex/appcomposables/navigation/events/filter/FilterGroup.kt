/*
 * Closed set of filter groups: Types, New and Source, each a singleton.
 */
package com.dortedex.appcomposables.navigation.events.filter

sealed interface FilterGroup {
    data object Types : FilterGroup
    data object New : FilterGroup
    data object Source : FilterGroup
}
