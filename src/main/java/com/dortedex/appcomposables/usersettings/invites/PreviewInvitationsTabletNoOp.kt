/*
 * Supplies a singleton zero-argument callback that performs no work and returns Unit.
 */
package com.dortedex.appcomposables.usersettings.invites

private object PreviewInvitationsTabletNoOp : () -> Unit {
    override fun invoke() = Unit
}
