/*
 * Describes the ResourceGroupArn custom scalar, mapped to kotlin.Any, as used by InviteInput's
 * resourceGroupArn.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.CustomScalarType

class ResourceGroupArn {
  companion object {
    val type: CustomScalarType = CustomScalarType(
        name = "ResourceGroupArn",
        className = "kotlin.Any"
    )
  }
}
