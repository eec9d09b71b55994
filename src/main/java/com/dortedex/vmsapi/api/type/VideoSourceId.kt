/*
 * Declares the VideoSourceId custom scalar, whose Kotlin representation is mapped to kotlin.Any.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.CustomScalarType

class VideoSourceId {
  companion object {
    val type: CustomScalarType = CustomScalarType(name = "VideoSourceId", className =
        "kotlin.Any")
  }
}
