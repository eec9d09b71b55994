/*
 * Room row that stores, as text, one named value of a single video source on a device. The key is
 * DeviceId, VideoSourceIndex and ValueName together, so each source of each device holds at most
 * one value per name.
 */
package com.dortedex.companion.database.sourcevalues

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.dortedex.companion.video.live.sourcevalue.SourceValue

@Entity(
    tableName = "VideoSourceValueData",
    primaryKeys = ["DeviceId", "VideoSourceIndex", "ValueName"],
    indices  = [
        Index(value = ["DeviceId"]),
        Index(value = ["VideoSourceIndex"]),
        Index(value = ["ValueName"]),
        Index(value = ["DeviceId", "VideoSourceIndex", "ValueName"], unique = true)
    ]
)
class VideoSourceValueData(
    @ColumnInfo(name = "DeviceId") val deviceId: String,
    @ColumnInfo(name = "VideoSourceIndex") val videoSourceIndex: Int,
    @ColumnInfo(name = "ValueName") val valueName: SourceValue.VideoSource.Name,
    @ColumnInfo(name = "Value") val value: String,
)
