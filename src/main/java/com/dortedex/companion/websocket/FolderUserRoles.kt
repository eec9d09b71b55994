/*
 * Pairs a folder id with its role and user lists.
 */
package com.dortedex.companion.websocket

internal data class FolderUserRoles(val folderId: String, val roles: List<String>, val users: List<String>)
