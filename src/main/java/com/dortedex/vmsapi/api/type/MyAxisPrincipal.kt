/*
 * Describes the MyAxisPrincipal GraphQL object, which is registered as implementing the Principal
 * interface.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class MyAxisPrincipal {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "MyAxisPrincipal").interfaces(listOf(Principal.type)).build()
  }
}
