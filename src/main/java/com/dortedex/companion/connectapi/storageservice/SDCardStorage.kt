/*
 * Holds SD-card recording sources, selectable schedules and retention setting.
 */
package com.dortedex.companion.connectapi.storageservice

data class SDCardStorage(
    val sources: List<Source>?,
    val availableSchedules: List<Schedule>?,
    val retentionTime: RetentionTime
)
