/*
 * Declares only the GraphQL object type descriptor named AccessTargetReference, with no fields.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class AccessTargetReference {
  companion object {
    val type: ObjectType = ObjectType.Builder("AccessTargetReference").build()
  }
}
