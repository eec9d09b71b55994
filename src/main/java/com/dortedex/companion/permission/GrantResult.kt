/*
 * Outcome of one permission request: which permission, and whether granted.
 */
package com.dortedex.companion.permission

import com.dortedex.appcomposables.permission.SupportedRationalePermission

data class GrantResult(
    val permission: SupportedRationalePermission,
    val granted: Boolean,
)
