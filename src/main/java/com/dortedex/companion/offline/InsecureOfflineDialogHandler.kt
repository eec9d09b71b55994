package com.dortedex.companion.offline

import com.dortedex.companion.offline.InsecureOfflineDialogHandler.InsecureOfflineDialogState.Hidden
import com.dortedex.companion.offline.InsecureOfflineDialogHandler.InsecureOfflineDialogState.Visible

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/**
 * Handler for the user response of whether to allow or not allow an insecure connection.
 */
class InsecureOfflineDialogHandler {
    private val _state = MutableStateFlow<InsecureOfflineDialogState>(Hidden)
    /**
     * No replay and no buffer: a result emitted while no caller waits in requestUserResponse is
     * dropped, and emit suspends until every waiting caller has taken it.
     */
    private val dialogResult = MutableSharedFlow<InsecureOfflineDialogResult>()

    /**
     * Flow containing the current state of the dialog.
     */
    val state: StateFlow<InsecureOfflineDialogState> = _state

    /**
     * Used to request a user response for insecure connection. This function is suspended until a user response is received.
     *
     * @return result of the user input.
     */
    suspend fun requestUserResponse(): InsecureOfflineDialogResult {
        _state.value = Visible
        // first() stops collecting after one result, so each call consumes exactly one answer, and
        // concurrent callers all receive the same one.
        return dialogResult.first()
    }

    /**
     * Will notify the waiting viewers that the user have chosen to allow an insecure connection.
     */
    suspend fun allowSignIn() {
        // Hidden is set before emitting, so the dialog closes even when no caller is waiting for
        // the result.
        _state.value = Hidden
        dialogResult.emit(InsecureOfflineDialogResult.Allowed)
    }

    /**
     * Will notify the waiting viewers that the user have chosen not to allow an insecure connection.
     */
    suspend fun denySignIn() {
        _state.value = Hidden
        dialogResult.emit(InsecureOfflineDialogResult.Denied)
    }

    /**
     * State of the dialog presentation
     */
    sealed interface InsecureOfflineDialogState {

        /**
         * The dialog is invisible to the user
         */
        data object Hidden : InsecureOfflineDialogState

        /**
         * The dialog is visible to the user.
         */
        data object Visible : InsecureOfflineDialogState
    }

    /**
     * Result from the user.
     */
    sealed interface InsecureOfflineDialogResult {

        /**
         * The user selected to allow the use of insecure connection.
         */
        data object Allowed : InsecureOfflineDialogResult

        /**
         * The user selected not to allow the use of insecure connection.
         */
        data object Denied : InsecureOfflineDialogResult
    }
}
