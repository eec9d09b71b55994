/*
 * Describes the NonNegativeInt custom scalar as kotlin.Int; nothing here checks the sign.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.CustomScalarType

class NonNegativeInt {
  companion object {
    val type: CustomScalarType = CustomScalarType(
        name = "NonNegativeInt",
        className = "kotlin.Int"
    )
  }
}
