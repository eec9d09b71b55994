/*
 * Flattens a site's devices into UI source filters in device order. Each entry's piaId comes from
 * the first product whose model equals the device model, or is null when no product matches.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.appcomposables.navigation.events.filter.UiSourceFilter
import com.dortedex.domain.product.ProductInformation

/** Format the complex data structure to simple devices/videosources */
internal suspend fun availableDeviceFilters(
    devices: EventFiltersViewModel.SiteAndDevices,
    products: List<ProductInformation>
): List<UiSourceFilter> = devices.devices.fold(emptyList()) { acc, info ->
    acc + if (info.videoSourceData.isEmpty()) {
        // A device with no video sources becomes exactly one Device entry.
        val device = info.deviceData
        val pia = products.find { it.model == device.model }?.piaId
        listOf(
            UiSourceFilter.Device(
                deviceId = device.id,
                deviceName = device.name,
                deviceModel = device.model,
                piaId = pia
            )
        )
    } else {
        // A device with video sources yields one VideoSource entry per source and no Device entry,
        // so two sources give two entries.
        info.videoSourceData.map { videoSource ->
            val pia = products.find { it.model == info.deviceData.model }?.piaId
            UiSourceFilter.VideoSource(
                deviceId = videoSource.deviceId,
                videoSourceName = videoSource.name,
                videoSourceIndex = videoSource.videoSource,
                deviceModel = info.deviceData.model,
                piaId = pia
            )
        }
    }
}
