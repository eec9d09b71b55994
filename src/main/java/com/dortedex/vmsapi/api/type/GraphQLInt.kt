/*
 * Describes the GraphQL Int scalar for Apollo and maps its values to kotlin.Int.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLInt {
  companion object {
    val type: CustomScalarType = CustomScalarType(
        name = "Int",
        className = "kotlin.Int"
    )
  }
}
