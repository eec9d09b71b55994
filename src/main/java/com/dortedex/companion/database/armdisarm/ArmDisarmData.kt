/*
 * Stores one arm/disarm state per folder in armdisarm_data, keyed by folder_id so each folder has
 * at most one row.
 */
package com.dortedex.companion.database.armdisarm

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.dortedex.companion.armdisarm.ArmDisarmState

@Entity(tableName = "armdisarm_data", primaryKeys = ["folder_id"])
class ArmDisarmData(
        @ColumnInfo(name = "folder_id") val folderId: String,
        @ColumnInfo(name = "state") val state: ArmDisarmState)
