/*
 * Pairs a mutable status with capacity and free terabytes, both defaulting to Double.MIN_VALUE.
 */
package com.dortedex.companion.navigation.devices.configuration

data class StorageCapacity(
    var status: StorageCapacityStatus,
    val capacityTB: Double = Double.MIN_VALUE,
    val freeTB: Double = Double.MIN_VALUE
)
