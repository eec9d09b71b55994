/*
 * Declares only the GraphQL object type descriptor named CreateOrganizationResponse, with no
 * fields.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class CreateOrganizationResponse {
  companion object {
    val type: ObjectType = ObjectType.Builder("CreateOrganizationResponse").build()
  }
}
