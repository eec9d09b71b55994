/*
 * Registers the DeviceId custom scalar, mapped to kotlin.Any, so its values arrive untyped.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.CustomScalarType

class DeviceId {
  companion object {
    val type: CustomScalarType = CustomScalarType(
      name = "DeviceId",
      className = "kotlin.Any"
    )
  }
}
