package com.dortedex.companion.permission

/**
 * Represents the possible results of a user interacting with a permission rationale.
 */
sealed class PermissionInteraction {
    object Granted : PermissionInteraction()
    object Denied : PermissionInteraction()
    /**
     * Neither Granted nor Denied; the user made no choice.
     */
    object NoInteraction : PermissionInteraction()
}
