/*
 * Groups a recorder's id, quota, sources and schedules, which may all be null, with a retention
 * time that is always present.
 */
package com.dortedex.companion.connectapi.storageservice

data class RecorderStorage(
    val recorderId: String?,
    val quota: Float?,
    val sources: List<Source>?,
    val availableSchedules: List<Schedule>?,
    val retentionTime: RetentionTime
)
