/*
 * Enumerates the four states a StorageCapacity status can hold, including LOADING.
 */
package com.dortedex.companion.navigation.devices.configuration

enum class StorageCapacityStatus {
    SUCCESS,
    FAILED,
    NO_INFO,
    LOADING
}
