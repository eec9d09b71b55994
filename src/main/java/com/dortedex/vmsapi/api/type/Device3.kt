/*
 * Declares only the GraphQL object type descriptor named Device3, with no fields.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class Device3 {
  companion object {
    val type: ObjectType = ObjectType.Builder("Device3").build()
  }
}
