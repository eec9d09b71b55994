/*
 * Describes the NonEmptyString custom scalar, whose values reach Kotlin as kotlin.String without
 * any check here.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.CustomScalarType

class NonEmptyString {
  companion object {
    val type: CustomScalarType = CustomScalarType(
        name = "NonEmptyString",
        className = "kotlin.String"
    )
  }
}
