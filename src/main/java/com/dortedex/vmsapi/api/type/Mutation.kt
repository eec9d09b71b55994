/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named Mutation.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class Mutation {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Mutation").build()
  }
}
