/*
 * Exposes the UpdateVideoSourceResponse GraphQL object type as one companion constant, built once.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class UpdateVideoSourceResponse {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "UpdateVideoSourceResponse").build()
  }
}
