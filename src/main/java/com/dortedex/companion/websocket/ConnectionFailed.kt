/*
 * Session end reason that keeps the failure message as its errorMessage.
 */
package com.dortedex.companion.websocket

class ConnectionFailed(message: String) : EndReason(message)
