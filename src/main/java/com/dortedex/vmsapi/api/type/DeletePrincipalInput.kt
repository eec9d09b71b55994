/*
 * Input data class with one required principalArn, typed Any like the Arn scalar.
 */
package com.dortedex.vmsapi.api.type

data class DeletePrincipalInput(
  val principalArn: Any
)
