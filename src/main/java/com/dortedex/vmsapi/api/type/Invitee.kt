/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named Invitee.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class Invitee {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Invitee").build()
  }
}
