/*
 * Describes, as Apollo compiled selections, the query that lists invitations. The root field
 * invitations takes no arguments, so the operation needs no variables. Each invitation selects arn
 * and createdAt, plus an inviter object reduced to email and an organization object reduced to arn
 * and name. It also selects two optional fields: applicationRole and siteName. Nested lists are
 * declared above the lists that use them, because object properties initialize in order.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.api.type.Arn
import com.dortedex.vmsapi.api.type.GraphQLString
import com.dortedex.vmsapi.api.type.Invitation
import com.dortedex.vmsapi.api.type.Inviter
import com.dortedex.vmsapi.api.type.OrganizationInfo
import com.dortedex.vmsapi.api.type.Time

object GetInvitationsQuerySelections {
  /**
   * The inviter is narrowed to a single non-null email field.
   */
  private val __inviter: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Only the organization's non-null arn and name are selected here, and nothing deeper.
   */
  private val __organization: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "arn",
      type = Arn.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * applicationRole and siteName are built without notNull, so either may be null for a given
   * invitation. The other four fields are non-null. inviter and organization are object fields and
   * carry their own sub-selections.
   */
  private val __invitations: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "arn",
      type = Arn.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "inviter",
      type = Inviter.type.notNull()
    ).selections(__inviter).build(),
    CompiledField.Builder(
      name = "organization",
      type = OrganizationInfo.type.notNull()
    ).selections(__organization).build(),
    CompiledField.Builder(
      name = "applicationRole",
      type = ApplicationRole.type
    ).build(),
    CompiledField.Builder(
      name = "siteName",
      type = GraphQLString.type
    ).build()
  )

  /**
   * [Invitation!]! means a non-null list whose items are never null. A user with no invitations
   * yields an empty list.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "invitations",
      type =
          Invitation.type.notNull().list().notNull()
    ).selections(__invitations).build()
  )
}
