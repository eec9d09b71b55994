/*
 * Room row that stores one named device value as text. The DeviceId and ValueName pair is the key,
 * so each device keeps at most one value per name.
 */
package com.dortedex.companion.database.sourcevalues

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.dortedex.companion.video.live.sourcevalue.SourceValue

@Entity(
    tableName = "DeviceValueData",
    primaryKeys = ["DeviceId", "ValueName"],
    indices  = [
        Index(value = ["DeviceId"]),
        Index(value = ["ValueName"]),
        Index(value = ["DeviceId", "ValueName"], unique = true)
    ]
)
class DeviceValueData(
    @ColumnInfo(name = "DeviceId") val deviceId: String,
    @ColumnInfo(name = "ValueName") val valueName: SourceValue.Device.Name,
    @ColumnInfo(name = "Value") val value: String,
)
