/*
 * Registers the Arn custom scalar, mapped to kotlin.Any, so Arn values arrive untyped.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.CustomScalarType

class Arn {
  companion object {
    val type: CustomScalarType = CustomScalarType(
      name = "Arn",
      className = "kotlin.Any"
    )
  }
}
