package com.dortedex.companion.websocket

/**
 * Indicates that failure was due to missing websocket url.
 */
class SetupFailedWebSocketUrl : EndReason()
