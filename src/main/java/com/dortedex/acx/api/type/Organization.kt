/*
 * Declares the Organization object type, the root field of the webhook query.
 */
package com.dortedex.acx.api.type

import com.apollographql.apollo3.api.ObjectType

public class Organization {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "Organization").build()
  }
}
