/*
 * Returns a throwable's inner class name: "a.B$C: msg" gives "C"; otherwise the full text.
 */
@file:JvmName("WebSocketSessionInfoKt")

package com.dortedex.companion.websocket

internal fun Throwable.shortDescription(): String {
    return this.toString()
        .split(":")
        .firstOrNull()
        ?.split("$")
        ?.getOrNull(1)
        ?: toString()
}
