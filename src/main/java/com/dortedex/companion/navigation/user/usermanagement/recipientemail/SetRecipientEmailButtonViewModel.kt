/*
 * Drives the bottom button of the recipient e-mail page, which is disabled while the entered
 * address matches an existing user. On click, the address is checked against the platform e-mail
 * pattern. A valid address navigates to the role page, or to the send-invitation page in edit
 * mode, and is then emitted on onButtonClicked. An empty or malformed address posts an error
 * dialog to emailDialogLiveData instead.
 */
package com.dortedex.companion.navigation.user.usermanagement.recipientemail

import android.util.Patterns
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.navigation.findNavController

import arrow.core.Either

import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.R
import com.dortedex.lib.ui.fragments.DialogData
import com.dortedex.lib.ui.fragments.dialogData

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class SetRecipientEmailButtonViewModel(val email: EmailInputModel) : ObservablePageBottomButtonViewModel() {

    /**
     * Set only through setEditMode, and read by navigate to choose the destination.
     */
    private var edit = false
    private val _onButtonClicked = MutableSharedFlow<String>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val onButtonClicked: SharedFlow<String> = _onButtonClicked

    private var _emailDialogLiveData = MutableLiveData<DialogData>()
    val emailDialogLiveData: LiveData<DialogData> = _emailDialogLiveData

    private val buttonText = MutableLiveData(R.string.invitation_next_button)
    /**
     * Any status other than EXISTING_USER enables the button, including the status for empty
     * input; empty or malformed addresses are caught on click by parseEmail instead.
     */
    private val buttonActivityStatus: LiveData<Boolean> = email.inputStatus.map {
        when (it) {
            EmailInputModel.EmailInputStatus.EXISTING_USER -> false
            else -> true
        }
    }
    override val textResource: LiveData<Int> = buttonText

    override fun onClick(view: View) {
        val result = parseEmail(email.input.value)
        when (result) {
            is Either.Right -> {
                navigate(view)
                // Emitted after navigate, so collectors get the address once the destination
                // change has been requested; tryEmit with one drop-oldest slot never suspends the
                // click.
                _onButtonClicked.tryEmit(result.value)
            }
            is Either.Left -> showEmailWrongFormatDialog()
        }
    }

    private fun navigate(view: View) {
        if (!edit) {
            view.findNavController().navigate(R.id.action_setRecipientEmailFragment_to_setUserRoleFragment)
        } else {
            view.findNavController().navigate(R.id.action_setRecipientEmailFragment_to_sendInvitationFragment)
        }
    }

    fun setEditMode(edit: Boolean) {
        this.edit = edit
        buttonText.value = R.string.invitation_done_button
    }

    private fun parseEmail(rawInput: String?): Either<EmailInputError, String> =
        when {
            rawInput == null || rawInput.isEmpty() -> {
                Either.Left(EmailInputError.Empty)
            }

            !Patterns.EMAIL_ADDRESS.matcher(rawInput).matches() -> {
                Either.Left(EmailInputError.IncorrectFormat(rawInput))
            }

            else -> {
                Either.Right(rawInput)
            }
        }

    /**
     * Both Left cases, empty and malformed, lead to this same single-button dialog.
     */
    private fun showEmailWrongFormatDialog() {
        _emailDialogLiveData.value =
            dialogData {
                titleRes = R.string.email_text_invalid_input_title
                messageRes = R.string.email_text_invalid_input
                withOneButton {
                    labelRes = R.string.app_ok
                }
            }
    }

    private sealed class EmailInputError {
        object Empty : EmailInputError()
        class IncorrectFormat(val rawInput: String) : EmailInputError()
    }

    override val isEnabled: LiveData<Boolean> get() = buttonActivityStatus

}
