/*
 * Describes the NonEmptyStringType custom scalar, mapped to kotlin.Any, so its values carry no
 * static type.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.CustomScalarType

class NonEmptyStringType {
  companion object {
    val type: CustomScalarType = CustomScalarType(
        name = "NonEmptyStringType",
        className = "kotlin.Any"
    )
  }
}
