/*
 * Describes the GraphQL Float scalar for Apollo and maps its values to kotlin.Float.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLFloat {
  companion object {
    val type: CustomScalarType = CustomScalarType(
        name = "Float",
        className = "kotlin.Float"
    )
  }
}
