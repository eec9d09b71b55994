/*
 * Declares the URL custom scalar, typed as kotlin.Any, used by webhook url fields.
 */
package com.dortedex.acx.api.type

import com.apollographql.apollo3.api.CustomScalarType

public class URL {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(name = "URL", className = "kotlin.Any")
  }
}
