/*
 * Exposes the available and active device filters as flows, and takes back an applied filter list
 * or a close request.
 */
package com.dortedex.appcomposables.navigation.events.filter

import kotlinx.coroutines.flow.Flow

interface DeviceFilterModalSheetViewModel {
    val availableDeviceFilters: Flow<List<UiSourceFilter>>
    val activeDeviceFilters: Flow<List<UiSourceFilter>>

    fun applyDeviceFilters(filters: List<UiSourceFilter>)
    fun closeDeviceFilterSheet()
}
