/*
 * Matches the raw reply text with regular expressions rather than an XML parser.
 */
package com.dortedex.lib.vapix3.virtualinput

import com.dortedex.lib.vapix3.InvalidRequestVapixException
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException

/**
 * Reads the StateChanged flag of an ActivateSuccess or DeactivateSuccess reply; a GeneralError
 * reply fails the request.
 */
internal object ResponseParser {
    private val STATE_CHANGED = Regex("<StateChanged>\\s*(true|false)\\s*</StateChanged>")
    private val ERROR_DESCRIPTION = Regex("<ErrorDescription>(.*?)</ErrorDescription>", RegexOption.DOT_MATCHES_ALL)

    fun parseVirtualInputResponse(response: String): Boolean {
        // The StateChanged test runs first, so a reply carrying both tags returns the flag.
        // Whitespace inside the tag is allowed: "<StateChanged> true </StateChanged>" gives true.
        STATE_CHANGED.find(response)?.let { return it.groupValues[1] == "true" }
        if (response.contains("<GeneralError>")) {
            // The lazy, multi-line pattern takes the first ErrorDescription text. Without one, the
            // whole reply becomes the message.
            throw InvalidRequestVapixException(ERROR_DESCRIPTION.find(response)?.groupValues?.get(1) ?: response)
        }
        throw InvalidServerResponseVapixException("Invalid response: $response")
    }
}
