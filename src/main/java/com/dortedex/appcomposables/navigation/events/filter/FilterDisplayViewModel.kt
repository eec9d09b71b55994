/*
 * Publishes the current filter settings as a StateFlow, so a latest list can always be read.
 */
package com.dortedex.appcomposables.navigation.events.filter

import kotlinx.coroutines.flow.StateFlow

interface FilterDisplayViewModel {
    val filterSettingItems: StateFlow<List<FilterSetting>>
}
