/*
 * Input data class holding one required arn, typed Any like the Arn scalar.
 */
package com.dortedex.vmsapi.api.type

data class AccessTargetReferenceInput(
  val arn: Any
)
