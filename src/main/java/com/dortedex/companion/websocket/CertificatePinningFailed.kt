/*
 * Session end reason for a failed certificate pinning check; it carries no message.
 */
package com.dortedex.companion.websocket

class CertificatePinningFailed : EndReason()
