/*
 * Room entity that maps each PiaId to a Model string. PiaId is the primary key and also has its
 * own unique index.
 */
package com.dortedex.companion.database.pia

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "PiaData",
    indices  = [Index(value = ["PiaId"], unique = true)],
)
data class PiaData(
    @PrimaryKey @ColumnInfo(name ="PiaId") val piaId: Int,
    @ColumnInfo(name ="Model") val model: String,
)
