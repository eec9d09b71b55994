/*
 * Describes, as Apollo compiled selections, the query for one organization with its invitations
 * and principals. The root field organization3 reads its organizationArn argument from the
 * operation variable arn. Under it, the organization contributes arn and name, plus two non-null
 * lists of non-null items. The first, invitations, carries the invitee's principalArn, the
 * inviter's email and the invitation arn. The second, principals, carries __typename, arn,
 * accesses and, only for MyAxisPrincipal, contact details and a pending flag. Each nested list is
 * declared above its user, so it is initialized before being referenced.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.Access
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.api.type.Arn
import com.dortedex.vmsapi.api.type.ContactInfo
import com.dortedex.vmsapi.api.type.GraphQLBoolean
import com.dortedex.vmsapi.api.type.GraphQLString
import com.dortedex.vmsapi.api.type.Invitation
import com.dortedex.vmsapi.api.type.Invitee
import com.dortedex.vmsapi.api.type.Inviter
import com.dortedex.vmsapi.api.type.Organization3
import com.dortedex.vmsapi.api.type.Principal

object GetOrganizationPrincipalsQuerySelections {
  /**
   * For an invitation, the invitee is reduced to the non-null principalArn it points at.
   */
  private val __invitee: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "principalArn",
      type = Arn.type.notNull()
    ).build()
  )

  private val __inviter: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Each invitation yields its invitee and inviter objects, each narrowed by its own list,
   * together with its own non-null arn.
   */
  private val __invitations: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "invitee",
      type = Invitee.type.notNull()
    ).selections(__invitee).build(),
    CompiledField.Builder(
      name = "inviter",
      type = Inviter.type.notNull()
    ).selections(__inviter).build(),
    CompiledField.Builder(
      name = "arn",
      type = Arn.type.notNull()
    ).build()
  )

  /**
   * applicationRole lacks notNull, so an access entry may carry a null role. The enclosing
   * accesses list and its items are themselves non-null.
   */
  private val __accesses: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "applicationRole",
      type = ApplicationRole.type
    ).build()
  )

  /**
   * email is required, while fullName may be null.
   */
  private val __contactInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "fullName",
      type = GraphQLString.type
    ).build()
  )

  /**
   * These fields apply only inside the MyAxisPrincipal fragment. contactInfo is nullable as a
   * whole, even though its email field is non-null; isPending is always non-null.
   */
  private val __onMyAxisPrincipal: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "contactInfo",
      type = ContactInfo.type
    ).selections(__contactInfo).build(),
    CompiledField.Builder(
      name = "isPending",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * __typename is selected so each principal's concrete type is known. The fragment's fields apply
   * only when that type matches its typeCondition. For example, a principal whose __typename is
   * MyAxisPrincipal gets contactInfo and isPending, while a principal of any other type gets only
   * __typename, arn and accesses.
   */
  private val __principals: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "arn",
      type = Arn.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "accesses",
      type =
          Access.type.notNull().list().notNull()
    ).selections(__accesses).build(),
    CompiledFragment.Builder(
      typeCondition = "MyAxisPrincipal",
      possibleTypes = listOf("MyAxisPrincipal")
    ).selections(__onMyAxisPrincipal).build()
  )

  /**
   * Both invitations and principals are typed as non-null lists with non-null items, so either one
   * may be empty but not null.
   */
  private val __organization3: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "arn",
      type = Arn.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "invitations",
      type =
          Invitation.type.notNull().list().notNull()
    ).selections(__invitations).build(),
    CompiledField.Builder(
      name = "principals",
      type =
          Principal.type.notNull().list().notNull()
    ).selections(__principals).build()
  )

  /**
   * The argument and its variable have different names. The field argument is organizationArn, but
   * its value comes from the operation variable arn, so the operation must declare arn, not
   * organizationArn.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "organization3",
      type = Organization3.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder("organizationArn", CompiledVariable("arn")).build()
    )).selections(__organization3).build()
  )
}
