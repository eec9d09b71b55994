/*
 * Declares the Arn custom scalar, typed as kotlin.Any, for selections and adapters.
 */
package com.dortedex.acx.api.type

import com.apollographql.apollo3.api.CustomScalarType

public class Arn {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(name = "Arn", className = "kotlin.Any")
  }
}
