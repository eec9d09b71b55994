/*
 * Describes, as Apollo compiled selections, the query for the devices of one resource group. The
 * root field devices3InResourceGroup takes its resourceGroupArn argument from the variable of the
 * same name. It nests a devices3 list, and each device in that list contributes arn,
 * vmsOnboardingState and serial. The lists are declared from the innermost level out, so each one
 * exists before the level above it references it.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.Arn
import com.dortedex.vmsapi.api.type.Device3
import com.dortedex.vmsapi.api.type.Devices3InResourceGroupResponse
import com.dortedex.vmsapi.api.type.GraphQLString
import com.dortedex.vmsapi.api.type.VmsOnboardingState

object GetDevicesInResourceGroupQuerySelections {
  /**
   * All three per-device fields carry notNull, so every device entry is typed to have an arn, an
   * onboarding state and a serial.
   */
  private val __devices3: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "arn",
      type = Arn.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "vmsOnboardingState",
      type = VmsOnboardingState.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "serial",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Device3.type.notNull().list().notNull() reads as [Device3!]!. The list itself is non-null and
   * none of its items may be null, but an empty list is still allowed.
   */
  private val __devices3InResourceGroup: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "devices3",
      type =
          Device3.type.notNull().list().notNull()
    ).selections(__devices3).build()
  )

  /**
   * Uses the same name for the argument and the variable it reads. Renaming the variable in the
   * operation means changing the second string here.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "devices3InResourceGroup",
      type =
          Devices3InResourceGroupResponse.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder("resourceGroupArn", CompiledVariable("resourceGroupArn")).build()
    )).selections(__devices3InResourceGroup).build()
  )
}
