/*
 * Pairs a device ARN string with a name string as one input object.
 */
package com.dortedex.vmsapi.api.type

data class UpdateDevice3NameInput(
  val deviceArn: String,
  val name: String
)
