/*
 * Declares only the GraphQL object type descriptor named DeletePrincipalResponse, with no fields.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class DeletePrincipalResponse {
  companion object {
    val type: ObjectType = ObjectType.Builder("DeletePrincipalResponse").build()
  }
}
