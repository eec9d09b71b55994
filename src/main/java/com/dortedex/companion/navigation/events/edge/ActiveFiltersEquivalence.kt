package com.dortedex.companion.navigation.events.edge

/** Under bunch of conditions the currently active filters is up to date */
internal val ActiveFiltersEquivalence: (
    old: EventFiltersViewModel.SiteAndDevices,
    new: EventFiltersViewModel.SiteAndDevices
) -> Boolean = { old, new ->
    val siteMatches: Boolean = old.siteId == new.siteId
    val hasAddedDevices = new.devices.map { it.deviceData.id }
        .any { deviceId -> deviceId !in old.devices.map { it.deviceData.id } }
    val hasRemovedDevices = old.devices.map { it.deviceData.id }
        .any { deviceId -> deviceId !in new.devices.map { it.deviceData.id } }
    val isDifferent = !siteMatches || hasAddedDevices || hasRemovedDevices
    !isDifferent
}
