package com.dortedex.companion.database.devices

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * StreamProfileData is as a model for data binding stream profile with its device.
 */
@Entity
data class StreamProfileData(@PrimaryKey val name: String,
                             val videoSourceId: String,
                             val resolutionWidth: Int,
                             val resolutionHeight: Int)
