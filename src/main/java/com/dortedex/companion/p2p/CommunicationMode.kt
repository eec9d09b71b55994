/*
 * Selectable communication modes, each carrying a lowercase string value.
 */
package com.dortedex.companion.p2p

enum class CommunicationMode(val value: String) {
    AUTO("auto"),
    TURN("turn"),
    P2P("p2p")
}
