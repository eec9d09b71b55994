/*
 * Singleton state marking a resource whose load is still in progress.
 */
package com.dortedex.lib.doorstation

object Loading : DoorStationResourceState()
