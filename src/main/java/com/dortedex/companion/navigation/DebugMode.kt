/*
 * Holds an app-wide debug flag as a StateFlow that starts off. toggle flips it, logs the new value
 * and then records an analytics event.
 */
package com.dortedex.companion.navigation

import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object DebugMode {
    /**
     * Private so that only toggle can change it.
     */
    private val debugState = MutableStateFlow(DEFAULT_MODE)
    val state: StateFlow<Boolean> = debugState

    fun toggle() {
        val newState = !debugState.value

        AxisLog.d("User toggled debug mode, new value is: $newState")
        debugState.value = newState

        AnalyticsDebugMode.logDebugModeToggled(newState)
    }

    const val DEFAULT_MODE = false
}
