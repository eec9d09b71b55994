/*
 * Describes, as Apollo compiled selections, what the deletePrincipal mutation selects: a non-null
 * deletePrincipal object, with its input argument taken from the operation's input variable. Only
 * the non-null principalArn of the affected principal is selected.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.Arn
import com.dortedex.vmsapi.api.type.DeletePrincipalResponse

object DeletePrincipalMutationSelections {
  private val __deletePrincipal: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "principalArn",
      type = Arn.type.notNull()
    ).build()
  )

  /**
   * The argument name "input" and the variable name "input" are separate strings. The first names
   * the field's argument, and the second names the operation variable that supplies its value.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deletePrincipal",
      type = DeletePrincipalResponse.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder("input", CompiledVariable("input")).build()
    )).selections(__deletePrincipal).build()
  )
}
