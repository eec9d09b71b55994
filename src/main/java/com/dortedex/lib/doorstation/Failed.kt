/*
 * Failure state of a resource load, carrying the exception that caused it.
 */
package com.dortedex.lib.doorstation

class Failed(val exception: Exception) : DoorStationResourceState()
