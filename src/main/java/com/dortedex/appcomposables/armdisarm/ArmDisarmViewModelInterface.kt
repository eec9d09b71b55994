/*
 * Exposes the title, last-updated time and UI state as flows, and takes arm and disarm actions.
 */
package com.dortedex.appcomposables.armdisarm

import com.dortedex.compose.UiString
import kotlinx.coroutines.flow.Flow

interface ArmDisarmViewModelInterface {
    sealed class NetworkState {
        object Loading : NetworkState()
        object Success : NetworkState()
        object Error : NetworkState()
    }
    /**
     * Pairs the network status with an arm state that may be null.
     */
    data class UIState(val networkState: NetworkState, val armDisarmUIState: ArmDisarmUIState?)

    val title: Flow<String>
    val lastUpdatedTime: Flow<UiString>
    val uiState: Flow<UIState>

    fun onArm()
    fun onDisarm()
}
