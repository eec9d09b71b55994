/*
 * Validates a new password and its confirmation as the user types, and turns the results into an
 * info message, a text colour and the next button's enabled state. Both text callbacks write into
 * state flows. One derived flow checks the first entry against fixed criteria, and another checks
 * the confirmation against the first entry. The message and colour stay at their defaults until a
 * field is edited. A click emits the current first entry on a shared flow.
 */
package com.dortedex.companion.installation.password

import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.R
import com.dortedex.companion.utilities.password.PasswordValidator
import com.dortedex.companion.utilities.password.PasswordValidator.ValidationCriteria
import com.dortedex.companion.utilities.password.PasswordValidator.ValidationResult
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
class InputPasswordViewModel(
    val passwordModel: PasswordModel,
    @StringRes val headerResId: Int = R.string.installation_set_device_password_title,
    @StringRes val infoTitleResId: Int = R.string.installation_set_password_info_title,
    @StringRes val hint1: Int = R.string.installation_enter_password_hint,
    @StringRes val hint2: Int = R.string.installation_confirm_password_hint,
    @StringRes private val defaultInfoResId: Int = R.string.installation_set_password_info_body,
    @StringRes private val notAllowedInfoResId: Int = R.string.installation_password_not_allowed,
    @StringRes private val longInfoResId: Int = R.string.installation_password_too_long,
    @StringRes private val dontMatchInfoResId: Int = R.string.installation_passwords_do_not_match,
    @StringRes private val blankInfoResId: Int = R.string.installation_password_not_set

) : ObservablePageBottomButtonViewModel() {

    companion object {
        const val PASSWORD_DEV = "pass"
        private const val PASS = PASSWORD_DEV
        private val DEFAULT_BLACKLIST = listOf(PASS)
        // Matches any character outside the printable ASCII range
        private val UNSUPPORTED_ASCII_CHARACTERS_REGEX = "[^ -~]".toRegex()
        /**
         * Kept as fields so the alert logic can look these same criteria up in a denied result's
         * criteria.
         */
        private val notBlankCriteria = ValidationCriteria.CannotBe("")
        private val notBlacklistedCriteria = ValidationCriteria.CannotBe(PASS)
        private val notDisallowedAsciiCharsCriteria =
            ValidationCriteria.CannotMatch(UNSUPPORTED_ASCII_CHARACTERS_REGEX)
        private val notTooLongCriteria = ValidationCriteria.MaximumLength(64)
    }

    /**
     * Only ever set to true, by either text callback, so the default message and colour show until
     * the first edit.
     */
    private val _hasEdited = MutableStateFlow(false)

    private val passwordValidator = PasswordValidator.Builder()
        .addCriteria(notBlankCriteria)
        .addCriteria(notBlacklistedCriteria)
        .addCriteria(notDisallowedAsciiCharsCriteria)
        .addCriteria(notTooLongCriteria)
        .build()

    private val _password = MutableStateFlow("")
    private val _passwordConfirmation = MutableStateFlow("")

    private val passwordValidation: Flow<PasswordValidator.ValidationResult> = _password.map {
        passwordValidator.validate(it)
    }

    /**
     * A new validator with a MustBe criterion on the first entry is built each time that entry
     * changes. Combining it with the confirmation flow re-checks whenever either field changes.
     */
    private val passwordConfirmation: Flow<PasswordValidator.ValidationResult> = _password.map {
        PasswordValidator.Builder().addCriteria(ValidationCriteria.MustBe(it)).build()
    }.combine(_passwordConfirmation) { validator, password2 ->
        validator.validate(password2)
    }

    /**
     * transformLatest drops the previous inner flow when _hasEdited changes, so the fixed default
     * gives way to the live combination. That combine emits at once because both sources are state
     * flows starting at "".
     */
    private val _alertResId: Flow<Int> = _hasEdited.transformLatest {
        val flow = if (!it) {
            flowOf(defaultInfoResId)
        } else {
            passwordConfirmation.combine(passwordValidation) { confirmation, validation ->
                if (confirmation is ValidationResult.Passed &&
                    validation is ValidationResult.Passed
                ) {
                    defaultInfoResId
                } else if (confirmation is ValidationResult.Passed) {
                    // Reached only when the confirmation passed and the first entry did not; the
                    // cast relies on a non-Passed result being Denied.
                    val deniedResult = (validation as ValidationResult.Denied)

                    // Branch order decides which message wins when several criteria fail. For
                    // example, a 70-character entry that also holds a non-ASCII character shows
                    // the invalid-characters message, not the too-long one.
                    when {
                        deniedResult.criteria.contains(notDisallowedAsciiCharsCriteria) ->
                            R.string.installation_password_invalid_characters

                        deniedResult.criteria.contains(notBlacklistedCriteria) ->
                            notAllowedInfoResId

                        deniedResult.criteria.contains(notTooLongCriteria) ->
                            longInfoResId

                        deniedResult.criteria.contains(notBlankCriteria) ->
                            blankInfoResId

                        else -> defaultInfoResId
                    }
                } else {
                    // Any confirmation failure shows the mismatch message, even when the first
                    // entry is also invalid.
                    dontMatchInfoResId
                }
            }
        }

        emitAll(flow)
    }

    /**
     * Uses the same switch as the alert: the secondary colour before the first edit, then red
     * whenever either check fails.
     */
    private val _textColorResId: Flow<Int> = _hasEdited.transformLatest {
        val flow = if (!it) {
            flowOf(R.color.app_secondary_text)
        } else {
            passwordValidation.combine(
                passwordConfirmation
            ) { validation, confirmation ->
                if (
                    validation is ValidationResult.Passed
                    && confirmation is ValidationResult.Passed
                ) {
                    R.color.app_secondary_text
                } else {
                    R.color.axis_red
                }
            }
        }
        emitAll(flow)
    }


    val alertTextResId: LiveData<Int> = _alertResId.asLiveData()

    val alertTextColorResId: LiveData<Int> = _textColorResId.asLiveData()

    /**
     * With one extra slot and DROP_OLDEST, tryEmit does not fail or suspend. If clicks outpace the
     * collector, only the newest password is kept.
     */
    private val _onButtonClicked = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val onButtonClicked: SharedFlow<String> = _onButtonClicked

    override fun onClick(view: View) {
        // Emits only the first entry; the confirmation is not sent.
        _onButtonClicked.tryEmit(_password.value)
    }

    override val textResource = MutableLiveData(R.string.installation_next_button)

    /**
     * Builds a fresh combined flow and LiveData on every read. It is true only when both the first
     * entry and the confirmation pass.
     */
    override val isEnabled: LiveData<Boolean> get() {
        return passwordValidation.combine(passwordConfirmation) { password, confirmation ->
            password is ValidationResult.Passed && confirmation is ValidationResult.Passed
        }.asLiveData()
    }

    /**
     * Copies the text to the model and the validation flow, then marks the form as edited so the
     * message and colour start following validation.
     */
    fun onPassword1Changed(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        passwordModel.setPassword1(charSequence.toString())
        _password.value = charSequence.toString()
        _hasEdited.value = true
        this.notifyChange()
    }

    /**
     * Mirrors onPassword1Changed for the confirmation field; only the match check depends on this
     * flow.
     */
    fun onPassword2Changed(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        passwordModel.setPassword2(charSequence.toString())
        _passwordConfirmation.value = charSequence.toString()
        _hasEdited.value = true
        this.notifyChange()
    }
}
