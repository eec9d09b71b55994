/*
 * Input data class with one required invitationArn, typed Any like the Arn scalar.
 */
package com.dortedex.vmsapi.api.type

data class AcceptInvitationInput(
  val invitationArn: Any
)
