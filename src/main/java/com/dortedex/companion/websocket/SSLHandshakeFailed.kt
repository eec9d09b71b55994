package com.dortedex.companion.websocket

/**
 * Indicates that the connection ended because the SSL handshake failed.
 */
class SSLHandshakeFailed : EndReason()
