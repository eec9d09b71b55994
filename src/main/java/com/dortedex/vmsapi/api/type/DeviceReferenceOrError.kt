/*
 * Defines the DeviceReferenceOrError union, whose members are exactly the DeviceReference and
 * Error object types.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.UnionType

class DeviceReferenceOrError {
  companion object {
    val type: UnionType = UnionType("DeviceReferenceOrError", DeviceReference.type, Error.type)
  }
}
