/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named ResourceGroupReference3.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class ResourceGroupReference3 {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ResourceGroupReference3").build()
  }
}
