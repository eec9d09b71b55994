/*
 * Holds two password entries as LiveData and checks the first against the acceptance rules. The
 * setters post values asynchronously, so a check made right after a set can still see the old
 * values.
 */
package com.dortedex.companion.installation.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class PasswordModel(
    password: String? = null,
    private val blacklist: List<String> = DEFAULT_BLACKLIST
) {
    private val _password1 = MutableLiveData("")
    val password1: LiveData<String> = _password1

    private val _password2 = MutableLiveData("")
    val password2: LiveData<String> = _password2

    var hasEdited = false
        private set

    /**
     * For example, matching entries of "pass" fail the blacklist, and a 65-character entry fails
     * isLong.
     */
    fun isPasswordAccepted() = isSame() && !isBlank() && !isBlacklisted() && !isInvalid() && !isLong()

    fun isSame() = _password1.value == _password2.value

    /**
     * A null value counts as blank.
     */
    fun isBlank() = _password1.value?.isBlank() ?: true

    fun isBlacklisted() = blacklist.contains(_password1.value)

    fun isInvalid() = INVALID_CHARACTERS_REGEX.containsMatchIn(_password1.value ?: "")

    fun isLong() = (_password1.value?.length ?: 0) > 64

    fun setPassword1(password: String) = _password1.postValue(password).also { hasEdited = true }

    fun setPassword2(password: String) = _password2.postValue(password).also { hasEdited = true }

    /**
     * A prefilled password marks the model as edited, while the dev password leaves it unedited
     * with empty fields.
     */
    init {
        if (password != null && password != PASSWORD_DEV) {
            setPassword1(password)
            setPassword2(password)
        }
    }

    companion object {
        private const val PASS = "pass"
        const val PASSWORD_DEV = PASS
        private val DEFAULT_BLACKLIST = listOf(PASS)

        /**
         * Matches any character outside space through tilde, so a tab or "é" makes the password
         * invalid.
         */
        private val INVALID_CHARACTERS_REGEX = Regex("[^ -~]")
    }
}
