package com.dortedex.companion.permission

import com.dortedex.appcomposables.permission.SupportedRationalePermission

/**
 * State holder pairing a permission with the interaction for it.
 *
 * @param permission The permission that is being interacted with.
 * @param interaction The interaction culminated from the [permission].
 */
internal data class PermissionInteractionState(
  val permission: SupportedRationalePermission,
  val interaction: PermissionInteraction,
)
