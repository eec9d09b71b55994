/*
 * Pulls the site id, permission users and current roles out of a feed event, logging and giving up
 * at the first missing field.
 */
@file:JvmName("UserRoleEventHandlerKt")

package com.dortedex.companion.websocket

import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog

private fun logError(message: String) {
    AxisLog.e("Could not parse event due to: $message")
}

internal fun getFolderUserRoles(event: GeneratedAxisConnectEvent): FolderUserRoles? {
    val siteId = event.siteId ?: run {
        logError("Missing folder id")
        return null
    }

    // Null entries are dropped, but an empty list is kept and returned.
    val users = event.permissionUsers?.filterNotNull() ?: run {
        logError("Missing users")
        return null
    }

    val roles = event.eventData?.current?.roles?.toList() ?: run {
        logError("Missing roles")
        return null
    }

    return FolderUserRoles(siteId, roles, users)
}
