/*
 * Input data class where name is required and description defaults to Optional.Absent, which
 * differs from an explicit null.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.Optional

data class CreateOrganizationInput(
  val name: String,
  val description: Optional<String?> = Optional.Absent
)
