/*
 * Connection kinds, each carrying a string value; P2P_LOCAL maps to "p2plocal".
 */
package com.dortedex.companion.p2p

enum class ConnectionType(val value: String) {
    TURN("turn"),
    P2P("p2p"),
    P2P_LOCAL("p2plocal"),
}
