/*
 * Declares only the GraphQL object type descriptor named ContactInfo, with no fields.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class ContactInfo {
  companion object {
    val type: ObjectType = ObjectType.Builder("ContactInfo").build()
  }
}
