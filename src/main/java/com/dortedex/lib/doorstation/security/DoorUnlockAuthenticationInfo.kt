/*
 * Holds a door unlock PIN and a maximum attempt count, turning any non-positive count into -1, the
 * infinite-attempts value.
 */
package com.dortedex.lib.doorstation.security

class DoorUnlockAuthenticationInfo @JvmOverloads constructor(
    val pinCode: String,
    maxAllowedAttempts: Int = INFINITE_NUMBER_OF_ATTEMPTS
) {
    val maxAllowedAttempts: Int

    init {
        this.maxAllowedAttempts = validNumberOfAttempts(maxAllowedAttempts);
    }

    private fun validNumberOfAttempts(inputAttempts: Int): Int {
        // For example, 0 or -5 both become -1, while 3 stays 3.
        return if (inputAttempts <= 0) INFINITE_NUMBER_OF_ATTEMPTS else inputAttempts
    }

    companion object {
        const val INFINITE_NUMBER_OF_ATTEMPTS: Int = -1
    }
}
