/*
 * Describes the Time custom scalar, mapped to kotlin.Any, and defines no parsing for it.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.CustomScalarType

class Time {
  companion object {
    val type: CustomScalarType = CustomScalarType(
        name = "Time",
        className = "kotlin.Any"
    )
  }
}
