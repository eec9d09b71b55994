/*
 * Exposes the UpdatePrincipalResponse GraphQL object type as one companion constant, built once at
 * class load.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class UpdatePrincipalResponse {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "UpdatePrincipalResponse").build()
  }
}
