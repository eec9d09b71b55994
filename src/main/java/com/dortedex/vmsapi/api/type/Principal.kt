/*
 * Holds the Apollo InterfaceType descriptor for Principal, which MyAxisPrincipal lists among its
 * interfaces.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.InterfaceType

class Principal {
  companion object {
    val type: InterfaceType = InterfaceType.Builder(name = "Principal").build()
  }
}
