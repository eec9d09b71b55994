/*
 * Tracks the reply progress of an invitation: idle, sending, or a chosen accept or decline.
 */
package com.dortedex.appcomposables.usersettings.invites

sealed interface Interaction {
    object None : Interaction
    object SendingReply : Interaction

    sealed class Reply : Interaction {
        object Accept : Reply()
        object Decline : Reply()
    }
}
