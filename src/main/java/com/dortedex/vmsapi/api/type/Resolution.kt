/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named Resolution.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class Resolution {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Resolution").build()
  }
}
