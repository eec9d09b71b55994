package com.dortedex.lib.ptz.communication

/**
 * Keeps whether PTZ mode is on between screens.
 */
interface PtzModeCommunicator {
    fun getInitialPtzModeState(): Boolean

    fun onPtzModeChanged(isEnabled: Boolean)
}
