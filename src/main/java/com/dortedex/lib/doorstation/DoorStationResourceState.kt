/*
 * Sealed base for resource load states: Loading, Loaded or Failed.
 */
package com.dortedex.lib.doorstation

sealed class DoorStationResourceState
