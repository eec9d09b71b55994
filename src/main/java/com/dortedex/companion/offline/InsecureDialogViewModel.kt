/*
 * Turns the handler's dialog state into a Boolean visibility flow and forwards the user's allow or
 * deny choice back to the handler, which hides the dialog and emits the result to whoever is
 * suspended in requestUserResponse.
 */
package com.dortedex.companion.offline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dortedex.appcomposables.navigation.InsecureDialogViewModelInterface
import com.dortedex.companion.offline.InsecureOfflineDialogHandler.InsecureOfflineDialogState.Hidden
import com.dortedex.companion.offline.InsecureOfflineDialogHandler.InsecureOfflineDialogState.Visible

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for the Insecure Connection Dialog used during offline login
 *
 * @property insecureOfflineDialogHandler handler for UI state the dialog.
 */
class InsecureDialogViewModel(
    private val insecureOfflineDialogHandler: InsecureOfflineDialogHandler,
) : ViewModel(), InsecureDialogViewModelInterface {
    /**
     * Upstream collection stops four seconds after the last collector leaves, and visibility reads
     * false until the first mapped state arrives.
     */
    override val isVisible: StateFlow<Boolean> = insecureOfflineDialogHandler.state.map { state ->
        when (state) {
            Hidden -> false
            Visible -> true
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(4000), false)

    override fun allowInsecureOfflineSignIn() {
        // Launched because the handler's emit suspends until its waiting collectors take the
        // result.
        viewModelScope.launch {
            insecureOfflineDialogHandler.allowSignIn()
        }
    }

    override fun denyInsecureOfflineSignIn() {
        viewModelScope.launch {
            insecureOfflineDialogHandler.denySignIn()
        }
    }
}
