package com.dortedex.companion.websocket

/**
 * Indicates that connection ended because it was disconnected from the client side.
 */
class UserDisconnected : EndReason()
