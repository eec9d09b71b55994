package com.dortedex.companion.connectapi.storageservice

/**
 * Represents a recording schedule.
 * @property id The id of the schedule.
 * @property name The name of the schedule.
 * @property definition The definition of the schedule.
 */
data class Schedule(
    val id: String?,
    val name: String?,
    val definition: String
)
