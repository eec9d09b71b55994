/*
 * Exposes the VideoSourceConnection GraphQL object type as a single companion constant.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.ObjectType

class VideoSourceConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "VideoSourceConnection").build()
  }
}
