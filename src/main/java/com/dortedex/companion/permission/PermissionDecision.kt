package com.dortedex.companion.permission

import com.dortedex.appcomposables.permission.SupportedRationalePermission

/**
 * Pairs a permission type the user has been asked to grant to a boolean indicating if the user has
 * made a decision on the grant.
 */
data class PermissionDecision(
    val permission: SupportedRationalePermission,
    val hasInteracted: Boolean
)
