/*
 * Declares only the GraphQL object type descriptor named Access, with no fields.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class Access {
  companion object {
    val type: ObjectType = ObjectType.Builder("Access").build()
  }
}
