package com.dortedex.companion.database.devices

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * VideoSourceData is as a model for data binding video sources with its device.
 */
@Entity
data class VideoSourceData(@PrimaryKey val id: String,
                           val deviceId: String,
                           val videoSource: Int,
                           val name: String,
                           val sortOrder: Int)
