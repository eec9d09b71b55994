package com.dortedex.companion.extensions

import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.devices.VideoProvider

/** Convenience extension for converting [DeviceData] to [VideoProvider]. */
fun DeviceData.toVideoProvider() = VideoProvider(
    id,
    address,
    firmwareVersion,
    model,
    type
)
