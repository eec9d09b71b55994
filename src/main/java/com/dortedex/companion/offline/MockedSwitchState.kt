/*
 * Holds one module-wide switch state flow, null until some code sets it.
 */
package com.dortedex.companion.offline

import com.dortedex.companion.offline.SwitchOfflineModeState.SwitchState

import kotlinx.coroutines.flow.MutableStateFlow

internal object MockedSwitchState {
    val state = MutableStateFlow<SwitchState?>(null)
}
