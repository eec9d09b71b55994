/*
 * Sealed base of session end reasons, with an optional error message.
 */
package com.dortedex.companion.websocket

sealed class EndReason(val errorMessage: String? = null)
