/*
 * Carries the resource group value, email and role that make up one invite.
 */
package com.dortedex.vmsapi.api.type

/**
 * The resourceGroupArn field is typed Any, matching the ResourceGroupArn scalar's kotlin.Any
 * mapping.
 */
data class InviteInput(
  val resourceGroupArn: Any,
  val email: String,
  val role: ApplicationRole
)
