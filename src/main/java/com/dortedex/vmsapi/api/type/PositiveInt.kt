/*
 * Describes the PositiveInt custom scalar, mapped to kotlin.Any rather than to an integer class.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.CustomScalarType

class PositiveInt {
  companion object {
    val type: CustomScalarType = CustomScalarType(
        name = "PositiveInt",
        className = "kotlin.Any"
    )
  }
}
