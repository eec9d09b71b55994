/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named Invitation.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class Invitation {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Invitation").build()
  }
}
