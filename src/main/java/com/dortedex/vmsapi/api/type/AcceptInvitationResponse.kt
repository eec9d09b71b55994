/*
 * Declares only the GraphQL object type descriptor named AcceptInvitationResponse, with no fields.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class AcceptInvitationResponse {
  companion object {
    val type: ObjectType = ObjectType.Builder("AcceptInvitationResponse").build()
  }
}
