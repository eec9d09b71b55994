/*
 * Describes, as Apollo compiled selections, what the createResourceGroup mutation selects: one
 * non-null createResourceGroup object, whose input argument comes from the input variable. Its
 * single sub-field is a non-null resourceGroupArn.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.Arn
import com.dortedex.vmsapi.api.type.CreateResourceGroupResponse

object CreateResourceGroupMutationSelections {
  private val __createResourceGroup: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "resourceGroupArn",
      type = Arn.type.notNull()
    ).build()
  )

  /**
   * notNull on the response type marks the field as non-nullable, so null is not an allowed value
   * for createResourceGroup. The nested field list is attached through selections.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createResourceGroup",
      type = CreateResourceGroupResponse.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder("input", CompiledVariable("input")).build()
    )).selections(__createResourceGroup).build()
  )
}
