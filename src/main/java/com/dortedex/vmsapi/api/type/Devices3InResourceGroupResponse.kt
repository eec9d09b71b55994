/*
 * Declares only the GraphQL object type descriptor named Devices3InResourceGroupResponse, with no
 * fields.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class Devices3InResourceGroupResponse {
  companion object {
    val type: ObjectType = ObjectType.Builder("Devices3InResourceGroupResponse").build()
  }
}
