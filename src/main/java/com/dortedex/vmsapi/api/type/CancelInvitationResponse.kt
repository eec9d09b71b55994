/*
 * Declares only the GraphQL object type descriptor named CancelInvitationResponse, with no fields.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class CancelInvitationResponse {
  companion object {
    val type: ObjectType = ObjectType.Builder("CancelInvitationResponse").build()
  }
}
