package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

/**
 * 	Response of an invitation to join a resource group.
 */
class InviteResponse {
  companion object {
    /**
     * The name must match the schema's InviteResponse type name exactly.
     */
    val type: ObjectType = ObjectType.Builder(name = "InviteResponse").build()
  }
}
