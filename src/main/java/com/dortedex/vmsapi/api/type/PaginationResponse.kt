/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named PaginationResponse.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class PaginationResponse {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "PaginationResponse").build()
  }
}
