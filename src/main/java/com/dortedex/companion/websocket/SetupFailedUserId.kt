package com.dortedex.companion.websocket

/**
 * Indicates that failure was due to missing user id.
 */
class SetupFailedUserId : EndReason()
