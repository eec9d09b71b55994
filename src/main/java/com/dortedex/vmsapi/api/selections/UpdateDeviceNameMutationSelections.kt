/*
 * Describes the device rename mutation: updateDevice3Name receives the whole input as one variable
 * and reads back arn and name from its payload.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.GraphQLString
import com.dortedex.vmsapi.api.type.UpdateDevice3NamePayload

@Suppress(
  "RedundantVisibilityModifier",
  "RemoveRedundantQualifierName",
  "UNUSED_PARAMETER",
  "unused",
  "WildcardImport",
)
public object UpdateDeviceNameMutationSelections {
  private val __updateDevice3Name: List<CompiledSelection> = listOf(
    CompiledField.Builder("arn", GraphQLString.type)
    .build(),
    CompiledField.Builder("name", GraphQLString.type)
    .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("updateDevice3Name", UpdateDevice3NamePayload.type.notNull())
    .arguments(listOf(
      CompiledArgument.Builder("input", CompiledVariable("input")).build()
    ))
    .selections(__updateDevice3Name)
    .build()
  )
}
