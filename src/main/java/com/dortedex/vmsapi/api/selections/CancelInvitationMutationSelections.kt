/*
 * Describes, as Apollo compiled selections, what the cancelInvitation mutation selects: a non-null
 * cancelInvitation object, taking its input argument from the operation variable named input. Only
 * the non-null invitationArn is read back.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.Arn
import com.dortedex.vmsapi.api.type.CancelInvitationResponse

object CancelInvitationMutationSelections {
  private val __cancelInvitation: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "invitationArn",
      type = Arn.type.notNull()
    ).build()
  )

  /**
   * CompiledVariable fixes no value here. It names the operation variable that supplies the
   * argument when arguments are resolved, so the string "input" must match the variable's name in
   * the operation.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cancelInvitation",
      type = CancelInvitationResponse.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder("input", CompiledVariable("input")).build()
    )).selections(__cancelInvitation).build()
  )
}
