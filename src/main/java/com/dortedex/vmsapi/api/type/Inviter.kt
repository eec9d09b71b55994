/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named Inviter.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class Inviter {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Inviter").build()
  }
}
