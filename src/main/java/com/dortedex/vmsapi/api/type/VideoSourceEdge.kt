/*
 * Exposes the VideoSourceEdge GraphQL object type as a single companion constant.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class VideoSourceEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "VideoSourceEdge").build()
  }
}
