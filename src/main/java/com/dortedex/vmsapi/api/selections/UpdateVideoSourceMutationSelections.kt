/*
 * Describes the video-source update mutation, which passes three variables under their own names
 * and reads back only a non-null success flag.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.GraphQLBoolean
import com.dortedex.vmsapi.api.type.UpdateVideoSourceResponse

@Suppress(
  "RedundantVisibilityModifier",
  "RemoveRedundantQualifierName",
  "UNUSED_PARAMETER",
  "unused",
  "WildcardImport",
)
public object UpdateVideoSourceMutationSelections {
  private val __updateVideoSource: List<CompiledSelection> = listOf(
    CompiledField.Builder("success", GraphQLBoolean.type.notNull())
    .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("updateVideoSource", UpdateVideoSourceResponse.type.notNull())
    .arguments(listOf(
      CompiledArgument.Builder("arn", CompiledVariable("arn")).build(),
      CompiledArgument.Builder("videoSource", CompiledVariable("videoSource")).build(),
      CompiledArgument.Builder("videoSourceId", CompiledVariable("videoSourceId")).build()
    ))
    .selections(__updateVideoSource)
    .build()
  )
}
