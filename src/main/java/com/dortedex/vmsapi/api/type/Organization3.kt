/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named Organization3.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class Organization3 {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Organization3").build()
  }
}
