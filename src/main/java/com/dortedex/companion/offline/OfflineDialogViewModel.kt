/*
 * Turns failed offline sign-ins into error dialogs that a screen can collect. The init block
 * watches OfflineSignInClient.state for the life of the ViewModel and ignores every state except
 * Failed. For a failure, it picks a message for the error type and emits a single-button dialog
 * through errorDialog.
 */
package com.dortedex.companion.offline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.R
import com.dortedex.lib.ui.fragments.DialogData
import com.dortedex.lib.ui.fragments.dialogData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class OfflineDialogViewModel(private val offlineSignInClient: OfflineSignInClient) : ViewModel() {
    /**
     * The extra buffer of one with DROP_OLDEST means tryEmit never suspends or fails. If two
     * failures arrive before a collector takes the first, only the newer dialog is kept. Because
     * replay is zero, a failure emitted while nothing is collecting is discarded.
     */
    private val _errorDialog = MutableSharedFlow<DialogData>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val errorDialog: SharedFlow<DialogData> = _errorDialog

    init {
        // This runs in viewModelScope, so collection ends when the ViewModel is cleared.
        viewModelScope.launch {
            offlineSignInClient.state.collect {
                when (it) {
                    is OfflineSignInClient.OfflineSignInState.Idle,
                    is OfflineSignInClient.OfflineSignInState.SigningIn,
                    is OfflineSignInClient.OfflineSignInState.SignedIn,
                    is OfflineSignInClient.OfflineSignInState.NeedPassword -> Unit
                    is OfflineSignInClient.OfflineSignInState.Failed -> {
                        // Four errors share the generic message. InsecureConnectionDenied returns
                        // from the collect lambda for that value only, so it produces no dialog.
                        // No else branch is needed because the when covers the error types as a
                        // value-producing expression.
                        val messageRes = when (it.error) {
                            is OfflineSignInClient.OfflineSignInError.UnexpectedSerialNumber,
                            is OfflineSignInClient.OfflineSignInError.Other,
                            is OfflineSignInClient.OfflineSignInError.NoSerialNumber,
                            is OfflineSignInClient.OfflineSignInError.NoFolder -> R.string.offline_mode_enter_error_message_other

                            is OfflineSignInClient.OfflineSignInError.InsecureConnectionDenied -> return@collect
                            is OfflineSignInClient.OfflineSignInError.InvalidCredentials -> R.string.offline_mode_enter_error_message_invalid_credentials
                            is OfflineSignInClient.OfflineSignInError.NoEligibleDevices -> R.string.offline_mode_enter_error_message_no_camera
                            is OfflineSignInClient.OfflineSignInError.NoContact -> R.string.offline_mode_enter_error_message_no_contact
                        }

                        _errorDialog.tryEmit(
                            dialogData {
                                titleRes = R.string.offline_mode_enter_error_title
                                // The left side is the builder's property. The right side is the
                                // local message chosen above, which the builder property would
                                // otherwise shadow.
                                this.messageRes = messageRes
                                withOneButton {
                                    labelRes = R.string.app_ok
                                    // The empty lambda means pressing OK runs no extra code.
                                    dismissAction = {}
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
