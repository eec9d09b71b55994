/*
 * Declares only the GraphQL object type descriptor named CreateResourceGroupResponse, with no
 * fields.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class CreateResourceGroupResponse {
  companion object {
    val type: ObjectType = ObjectType.Builder("CreateResourceGroupResponse").build()
  }
}
