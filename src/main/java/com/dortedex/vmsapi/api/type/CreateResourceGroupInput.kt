/*
 * Input data class requiring name and parentArn; description defaults to Optional.Absent, so it is
 * omitted unless set.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.Optional

data class CreateResourceGroupInput(
  val name: String,
  val description: Optional<String?> = Optional.Absent,
  val parentArn: Any
)
