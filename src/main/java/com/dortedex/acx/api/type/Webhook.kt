/*
 * Declares the Webhook object type whose non-null entries fill eventSubscriptions' webhooks list.
 */
package com.dortedex.acx.api.type

import com.apollographql.apollo3.api.ObjectType

public class Webhook {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "Webhook").build()
  }
}
