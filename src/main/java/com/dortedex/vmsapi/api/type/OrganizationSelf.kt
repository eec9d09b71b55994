/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named OrganizationSelf.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class OrganizationSelf {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "OrganizationSelf").build()
  }
}
