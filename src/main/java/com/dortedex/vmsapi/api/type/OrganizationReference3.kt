/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named OrganizationReference3.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class OrganizationReference3 {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "OrganizationReference3").build()
  }
}
