/*
 * Describes, as Apollo compiled selections, what the createOrganization mutation selects: a
 * non-null createOrganization object, called with an input argument bound to the input variable.
 * From it, only the non-null organizationArn is read.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.Arn
import com.dortedex.vmsapi.api.type.CreateOrganizationResponse

object CreateOrganizationMutationSelections {
  /**
   * Must be initialized before __root, which passes this list to selections. Property initializers
   * run in declaration order, so this declaration stays above __root.
   */
  private val __createOrganization: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "organizationArn",
      type = Arn.type.notNull()
    ).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createOrganization",
      type = CreateOrganizationResponse.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder("input", CompiledVariable("input")).build()
    )).selections(__createOrganization).build()
  )
}
