/*
 * Turns the e-mail input status into a hint text and colour for the recipient form. It also writes
 * edited text back into the shared EmailInputModel after stripping trailing spaces, so the status
 * is always computed on the trimmed value.
 */
package com.dortedex.companion.navigation.user.usermanagement.recipientemail

import androidx.lifecycle.map

import com.dortedex.companion.R
import com.dortedex.companion.utilities.ObservableViewModel

class RecipientMailViewModel(val emailInputModel: EmailInputModel) : ObservableViewModel() {

    val alertTextResId = emailInputModel.inputStatus.map {
        when (it) {
            EmailInputModel.EmailInputStatus.EXISTING_USER -> R.string.invitation_email_in_use
            else -> R.string.invitation_add_collaborator_recipient_info
        }
    }

    val alertTextColorId = emailInputModel.inputStatus.map {
        when (it) {
            EmailInputModel.EmailInputStatus.EXISTING_USER -> R.color.axis_red
            else -> R.color.app_secondary_text
        }
    }

    fun onEmailInputChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Drop trailing spaces from the entered text
        var lastNonSpace = ""
        for (i in charSequence.indices.reversed()) {
            val c = charSequence[i]
            if (' ' != c) {
                lastNonSpace = charSequence.subSequence(0, i + 1).toString()
                break;
            }
        }
        emailInputModel.input.value = lastNonSpace

    }
}
