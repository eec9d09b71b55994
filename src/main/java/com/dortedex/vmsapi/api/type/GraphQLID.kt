/*
 * Describes the GraphQL ID scalar for Apollo and maps its values to kotlin.String.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLID {
  companion object {
    val type: CustomScalarType = CustomScalarType(
        name = "ID",
        className = "kotlin.String"
    )
  }
}
