/*
 * Holds the e-mail typed into the invitation form and works out whether it matches an address
 * already in existingEmails. inputStatus is recomputed on every input change, whether it comes
 * from typing or from setPreviousEmailValue.
 */
package com.dortedex.companion.navigation.user.usermanagement.recipientemail

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

class EmailInputModel(private val existingEmails: List<String>? = emptyList()) {

    val input = MutableLiveData<String>(null)
    val inputStatus: LiveData<EmailInputStatus> = input.map {
        when (isAlreadyInUse()) {
            true -> EmailInputStatus.EXISTING_USER
            else -> EmailInputStatus.VALID
        }
    }

    fun setPreviousEmailValue(email: String) {
        input.value = email
    }

    private fun isAlreadyInUse() =
        existingEmails?.any {
            // Empty input never counts as in use, and a null list makes the result null, which the
            // when in inputStatus treats as VALID.
            it == input.value && !TextUtils.isEmpty(input.value)
        }

    enum class EmailInputStatus {
        VALID, EXISTING_USER
    }
}
