/*
 * Builds a telemetry string for a pagination token, printing local and timestamp tokens in full
 * but masking API tokens.
 */
package com.dortedex.connectswaggerapi.events

internal fun EventPaginationSource.Token.telemetryMessage(): String = when (this) {
    is EventPaginationSource.Token.LocalToken, is EventPaginationSource.Token.RemoteTimestampToken -> toString()
    // Predefined token, hiding content
    is EventPaginationSource.Token.RemoteApiToken -> "RemoteApiToken"
}
