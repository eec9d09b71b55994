/*
 * Exposes the VideoSource GraphQL object type as a single companion constant.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class VideoSource {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "VideoSource").build()
  }
}
