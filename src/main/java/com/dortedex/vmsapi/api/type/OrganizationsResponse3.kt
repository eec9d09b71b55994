/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named OrganizationsResponse3.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class OrganizationsResponse3 {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "OrganizationsResponse3").build()
  }
}
