/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named OrganizationInfo.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class OrganizationInfo {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "OrganizationInfo").build()
  }
}
