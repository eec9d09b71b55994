/*
 * Describes the GraphQL String scalar for Apollo and maps its values to kotlin.String.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLString {
  companion object {
    val type: CustomScalarType = CustomScalarType(
        name = "String",
        className = "kotlin.String"
    )
  }
}
