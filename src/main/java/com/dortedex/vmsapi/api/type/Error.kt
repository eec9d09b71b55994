/*
 * Declares only the GraphQL object type descriptor named Error, with no fields.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class Error {
  companion object {
    val type: ObjectType = ObjectType.Builder("Error").build()
  }
}
