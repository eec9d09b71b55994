package com.dortedex.appcomposables.usersettings.invites

/**
 * A no-operation action used when previewing the invitations screen.
 */
internal object PreviewInvitationsNoOpAction : () -> Unit {

    /**
     * Stateless object, so every preview shares one instance that ignores clicks.
     */
    override fun invoke() {
        // No action taken.
    }

}
