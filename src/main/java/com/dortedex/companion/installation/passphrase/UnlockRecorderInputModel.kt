/*
 * Holds the unlock screen's passphrase text and format-switch state as LiveData. The hasEdited
 * flag separates an untouched empty field from one the user has cleared. setPassphrase writes
 * immediately, while reset, which setFormat also uses, posts its values and clears the edited
 * flag.
 */
package com.dortedex.companion.installation.passphrase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class UnlockRecorderInputModel {

    private companion object {
        private const val EMPTY_TEXT = ""
    }

    private val _passphrase = MutableLiveData(EMPTY_TEXT)
    val passphrase: LiveData<String> = _passphrase

    private val _format = MutableLiveData(false)
    val format: LiveData<Boolean> = _format

    /**
     * isBlank is true when the value is null, so a passphrase is accepted only once it holds a
     * non-whitespace character.
     */
    val isAccepted get() = !isBlank
    val isBlank get() = _passphrase.value?.isBlank() ?: true

    var hasEdited = false
        private set

    fun setPassphrase(passphrase: String) {
        hasEdited = true
        // Set synchronously, so passphrase and isBlank are current when hasEdited is read.
        _passphrase.value = passphrase
    }

    /**
     * Flipping the switch in either direction also discards any typed passphrase.
     */
    fun setFormat(format: Boolean) {
        reset(format)
    }

    /**
     * postValue applies later on the main thread, so hasEdited is false at once while the old text
     * may briefly remain.
     */
    fun reset(formatSwitchChecked: Boolean = false) {
        hasEdited = false
        _passphrase.postValue(EMPTY_TEXT)
        _format.postValue(formatSwitchChecked)
    }
}
