/*
 * Pairs a domain Filter with a flag telling whether it is enabled.
 */
package com.dortedex.appcomposables.navigation.events.filter

import com.dortedex.domain.events.Filter

data class FilterSetting(
    val filter: Filter,
    val enabled: Boolean,
)
