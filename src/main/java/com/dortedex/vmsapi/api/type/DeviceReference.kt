/*
 * Declares only the GraphQL object type descriptor named DeviceReference, with no fields.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class DeviceReference {
  companion object {
    val type: ObjectType = ObjectType.Builder("DeviceReference").build()
  }
}
