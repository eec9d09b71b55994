/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named UpdateDevice3NamePayload.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class UpdateDevice3NamePayload {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "UpdateDevice3NamePayload").build()
  }
}
