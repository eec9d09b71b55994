/*
 * Holds a text field's current value and classifies it against its starting value and a list of
 * forbidden substrings, exposing the result as LiveData.
 */
package com.dortedex.companion.installation.site

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

class TextInputModel(
    private val originalInput: String? = null,
    private val invalidCharacters: List<String>? = arrayListOf()
) {
    enum class TextInputStatus { UNMODIFIED, VALID, EMPTY, HAS_INVALID_CHARS }

    val input = MutableLiveData<String?>(null)

    val inputStatus: LiveData<TextInputStatus> =
        input.map { input ->
            when {
                // The order of checks matters. Text that is blank but not empty, such as "  ",
                // counts as HAS_INVALID_CHARS, and text equal to originalInput is UNMODIFIED only
                // if it also passes the substring check.
                input.isNullOrEmpty() -> TextInputStatus.EMPTY
                hasInvalidCharacters() -> TextInputStatus.HAS_INVALID_CHARS
                input == originalInput -> TextInputStatus.UNMODIFIED
                else -> TextInputStatus.VALID
            }
        }

    /**
     * Reads input.value rather than the mapped argument. A null invalidCharacters list skips the
     * substring check.
     */
    private fun hasInvalidCharacters(): Boolean {
        // Check if existing text input is invalid
        if (input.value?.isBlank() == true) {
            return true
        }

        // Is site name invalid?
        invalidCharacters?.forEach {
            if (input.value?.contains(it) == true) {
                return true
            }
        }

        return false
    }
}
