/*
 * Describes, as Apollo compiled selections, what the acceptInvitation mutation selects: a non-null
 * acceptInvitation object, called with an input argument read from the operation's input variable.
 * Its only sub-field is a non-null principalArn.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.AcceptInvitationResponse
import com.dortedex.vmsapi.api.type.Arn

object AcceptInvitationMutationSelections {
  /**
   * Declared above __root because object properties initialize top to bottom. If it were placed
   * below, __root would read it while it is still null.
   */
  private val __acceptInvitation: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "principalArn",
      type = Arn.type.notNull()
    ).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "acceptInvitation",
      type = AcceptInvitationResponse.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder("input", CompiledVariable("input")).build()
    )).selections(__acceptInvitation).build()
  )
}
