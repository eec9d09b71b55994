/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named StreamProfile.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class StreamProfile {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "StreamProfile").build()
  }
}
