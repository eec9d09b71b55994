/*
 * Reads the Axis-Setup response header to decide whether the device is unlocked, needs an unlock,
 * or uses an unsupported unlock method.
 */
package com.dortedex.lib.vapix3.internal.cgi

import java.net.HttpURLConnection

internal object UnlockVerifier {
    private const val SETUP_HEADER_PARAM = "Axis-Setup"
    private const val UNLOCK_METHOD_VAPIX = "vapix"

    internal enum class UnlockState {
        /**
         * Unlocked.
         */
        UNLOCKED,

        /**
         * Unlock needed.
         */
        UNLOCK_NEEDED,

        /**
         * Unlock not supported.
         */
        NOT_SUPPORTED
    }

    /**
     * No header means unlocked, exactly "vapix" means an unlock is needed, and any other value
     * means not supported.
     */
    fun getUnlockState(connection: HttpURLConnection): UnlockState {
        val axisSetupHeader = connection.getHeaderField(SETUP_HEADER_PARAM)
        return when (axisSetupHeader) {
            null -> UnlockState.UNLOCKED
            UNLOCK_METHOD_VAPIX -> UnlockState.UNLOCK_NEEDED
            else -> UnlockState.NOT_SUPPORTED
        }
    }
}
