/*
 * Describes what the invite mutation reads back: it sends the whole input object as one variable
 * and selects only invitationArn from the InviteResponse.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.Arn
import com.dortedex.vmsapi.api.type.InviteResponse

@Suppress(
  "RedundantVisibilityModifier",
  "RemoveRedundantQualifierName",
  "UNUSED_PARAMETER",
  "unused",
  "WildcardImport",
)
public object InviteMutationSelections {
  private val __invite: List<CompiledSelection> = listOf(
    CompiledField.Builder("invitationArn", Arn.type)
    .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("invite", InviteResponse.type.notNull())
    .arguments(listOf(
      CompiledArgument.Builder("input", CompiledVariable("input")).build()
    ))
    .selections(__invite)
    .build()
  )
}
