package com.dortedex.companion.installation.storage

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be put in a Bundle. The id may be null while the serial number may not.
 */
@Parcelize
data class StorageDeviceInfo(
    val serialNumber: String,
    val id: String?,
    val isLegacyRecorder: Boolean
) : Parcelable
