/*
 * Turns a flow of current sites into the flows that drive event filtering: the site with its
 * devices, the source filters, product information for those devices, and the active filters. The
 * output of siteAndDevices is the upstream for the other three functions, so each of them
 * recomputes whenever the site changes. Product information is fetched per device model through
 * piaRepository. Active filters live in the view model's _activeFilters and are reset on each new
 * site.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.devices.DeviceInformation
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.domain.events.EventSource
import com.dortedex.domain.events.Filter
import com.dortedex.domain.product.ProductInformation
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal fun EventFiltersViewModel.siteAndDevices(
    sites: Flow<CurrentSiteManager.CurrentSite>
): Flow<EventFiltersViewModel.SiteAndDevices> =
    sites.map { site ->
        val folder: CompanionFolder? = site.folder
        // A null folder gives a null id and no devices, while a folder whose role disallows the
        // event list keeps its id but gets no devices, so both lead to no filters.
        when {
            folder == null -> EventFiltersViewModel.SiteAndDevices(null, emptyList())
            !folder.userRole.allowEventList() -> {
                EventFiltersViewModel.SiteAndDevices(folder.id, emptyList())
            }

            else -> {
                // Recorders are left out; the rest is sorted by name, case-insensitively
                EventFiltersViewModel.SiteAndDevices(
                    folder.id,
                    site.devices.filterNot { DeviceGroup.from(it.deviceData.type).isRecorder() }
                        .sortedBy { it.deviceData.name.lowercase() })
            }
        }
    }

internal fun filters(siteAndDevices: Flow<EventFiltersViewModel.SiteAndDevices>): Flow<List<Filter.Source>> =
    siteAndDevices.map { filtersOf(it.devices) }

/**
 * A device with no video sources gives one Device filter, and any other device gives one
 * VideoSource filter per source, in device order; for example, A with none and B with two give
 * Device(A), VideoSource(B,1), VideoSource(B,2).
 */
private fun filtersOf(devices: List<DeviceInformation>): List<Filter.Source> =
    devices.fold(listOf()) { acc, device ->
        acc + if (device.videoSourceData.isEmpty()) {
            listOf(
                Filter.Source.Device(
                    EventSource.Device(
                        device.deviceData.id
                    )
                )
            )
        } else {
            device.videoSourceData.map {
                Filter.Source.VideoSource(
                    EventSource.VideoSource(
                        device.deviceData.id,
                        it.videoSource
                    )
                )
            }
        }
    }

/**
 * flatMapLatest cancels the product lookups for the previous device list as soon as a new list
 * arrives.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun EventFiltersViewModel.productInformations(
    siteAndDevices: Flow<EventFiltersViewModel.SiteAndDevices>
): Flow<List<ProductInformation>> =
    siteAndDevices.map { it.devices }.flatMapLatest { productInformations(it) }

// Starts with an empty list, then combines the product information of every device
private fun EventFiltersViewModel.productInformations(devices: List<DeviceInformation>): Flow<List<ProductInformation>> =
    flow {
        emit(listOf())
        emitAll(
            combine(
                devices.map {
                    // Only Success values pass, so combine emits only after every device's flow
                    // has yielded one, and the empty list stands until then.
                    piaRepository.getProductInformation(it.deviceData.model)
                        .filter { resource -> resource is NetworkResource.Success }
                }
            ) { resources ->
                resources.mapNotNull { (it as NetworkResource.Success).data }
            }
        )
    }

// Each new site clears the active filters before they are followed again
@OptIn(ExperimentalCoroutinesApi::class)
internal fun EventFiltersViewModel.activeFilters(siteAndDevices: Flow<EventFiltersViewModel.SiteAndDevices>) =
    siteAndDevices.flatMapLatest { devices ->
        clearActiveFilters(devices)
        // The reset runs inside the lambda, so it happens on each siteAndDevices emission, not
        // once when activeFilters is called.
        _activeFilters
    }

/**
 * Empties the active filter set no matter which site is passed in.
 */
internal fun EventFiltersViewModel.clearActiveFilters(devices: EventFiltersViewModel.SiteAndDevices) {
    _activeFilters.value = setOf()
}
