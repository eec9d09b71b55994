/*
 * Names where an invitation reply came from, each with its own analytics identifier.
 */
package com.dortedex.companion.navigation.usersettings.invitations

internal sealed class ReplySource(
    val analyticsId: String,
) {

    object Popup : ReplySource("popup")

    object List : ReplySource("list")
}
