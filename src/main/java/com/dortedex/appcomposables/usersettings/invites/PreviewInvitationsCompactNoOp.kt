/*
 * Supplies a singleton zero-argument callback that ignores each call and returns Unit.
 */
package com.dortedex.appcomposables.usersettings.invites

private object PreviewInvitationsCompactNoOp : () -> Unit {
    override fun invoke() = Unit
}
