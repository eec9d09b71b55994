/*
 * Describes the principal update mutation: updatePrincipal takes the whole input as one variable
 * and reads back the principal's arn and current role.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.api.type.Arn
import com.dortedex.vmsapi.api.type.UpdatePrincipalResponse

@Suppress(
  "RedundantVisibilityModifier",
  "RemoveRedundantQualifierName",
  "UNUSED_PARAMETER",
  "unused",
  "WildcardImport",
)
public object UpdatePrincipalMutationSelections {
  private val __updatePrincipal: List<CompiledSelection> = listOf(
    CompiledField.Builder("arn", Arn.type.notNull())
    .build(),
    CompiledField.Builder("currentRole", ApplicationRole.type.notNull())
    .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("updatePrincipal", UpdatePrincipalResponse.type.notNull())
    .arguments(listOf(
      CompiledArgument.Builder("input", CompiledVariable("input")).build()
    ))
    .selections(__updatePrincipal)
    .build()
  )
}
