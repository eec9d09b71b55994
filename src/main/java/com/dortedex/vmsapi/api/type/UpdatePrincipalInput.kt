/*
 * Principal-update input whose three fields are all required; principalArn is typed only as Any.
 */
package com.dortedex.vmsapi.api.type

data class UpdatePrincipalInput(
  val target: AccessTargetReferenceInput,
  val principalArn: Any,
  val role: ApplicationRole,
)
