/*
 * Describes the fields read by the organizations query, which returns one page of organizations.
 * Under organizations3, each organization brings its arn, name and description, the principal with
 * its accesses, and its resource groups; the paging data sits beside them. The lists are declared
 * leaves first, since property initializers run top to bottom. Three variables feed the query:
 * skip and take at the root, and filter on resourceGroups.
 */
package com.dortedex.vmsapi.api.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.dortedex.vmsapi.api.type.Access
import com.dortedex.vmsapi.api.type.AccessTargetReference
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.api.type.Arn
import com.dortedex.vmsapi.api.type.GraphQLInt
import com.dortedex.vmsapi.api.type.GraphQLString
import com.dortedex.vmsapi.api.type.MyAxisPrincipal
import com.dortedex.vmsapi.api.type.NonNegativeInt
import com.dortedex.vmsapi.api.type.OrganizationReference3
import com.dortedex.vmsapi.api.type.OrganizationSelf
import com.dortedex.vmsapi.api.type.OrganizationsResponse3
import com.dortedex.vmsapi.api.type.PaginationResponse
import com.dortedex.vmsapi.api.type.PositiveInt
import com.dortedex.vmsapi.api.type.ResourceGroupReference3

@Suppress(
  "RedundantVisibilityModifier",
  "RemoveRedundantQualifierName",
  "UNUSED_PARAMETER",
  "unused",
  "WildcardImport",
)
public object OrganizationsQuerySelections {
  /**
   * Only arn is read for a target, with no __typename or fragment, so the kind of target is not
   * known from this response.
   */
  private val __target: List<CompiledSelection> = listOf(
    CompiledField.Builder("arn", Arn.type.notNull())
    .build()
  )

  private val __accesses: List<CompiledSelection> = listOf(
    CompiledField.Builder("applicationRole", ApplicationRole.type)
    .build(),
    CompiledField.Builder("target", AccessTargetReference.type.notNull())
    .selections(__target)
    .build()
  )

  private val __myAxisPrincipal: List<CompiledSelection> = listOf(
    CompiledField.Builder("arn", Arn.type.notNull())
    .build(),
    CompiledField.Builder("accesses", Access.type.notNull().list().notNull())
    .selections(__accesses)
    .build()
  )

  /**
   * Both self and myAxisPrincipal are nullable, so an organization may come back with no principal
   * data at all.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder("myAxisPrincipal", MyAxisPrincipal.type)
    .selections(__myAxisPrincipal)
    .build()
  )

  private val __resourceGroups: List<CompiledSelection> = listOf(
    CompiledField.Builder("name", GraphQLString.type.notNull())
    .build(),
    CompiledField.Builder("arn", Arn.type.notNull())
    .build(),
    CompiledField.Builder("description", GraphQLString.type)
    .build()
  )

  private val __organizations: List<CompiledSelection> = listOf(
    CompiledField.Builder("arn", Arn.type.notNull())
    .build(),
    CompiledField.Builder("name", GraphQLString.type.notNull())
    .build(),
    CompiledField.Builder("description", GraphQLString.type)
    .build(),
    CompiledField.Builder("self", OrganizationSelf.type)
    .selections(__self)
    .build(),
    CompiledField.Builder("resourceGroups", ResourceGroupReference3.type.notNull().list().notNull())
    .arguments(listOf(
      CompiledArgument.Builder("filter", CompiledVariable("filter")).build()
    ))
    .selections(__resourceGroups)
    .build()
  )

  /**
   * The skip field is a NonNegativeInt and take is a PositiveInt, so a page may start at 0 but
   * must ask for at least one item; total may be null. For example, skip 20 with take 10 asks for
   * items 21 to 30.
   */
  private val __page: List<CompiledSelection> = listOf(
    CompiledField.Builder("skip", NonNegativeInt.type.notNull())
    .build(),
    CompiledField.Builder("take", PositiveInt.type.notNull())
    .build(),
    CompiledField.Builder("total", GraphQLInt.type)
    .build()
  )

  private val __organizations3: List<CompiledSelection> = listOf(
    CompiledField.Builder("organizations", OrganizationReference3.type.notNull().list().notNull())
    .selections(__organizations)
    .build(),
    CompiledField.Builder("page", PaginationResponse.type.notNull())
    .selections(__page)
    .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder("organizations3", OrganizationsResponse3.type.notNull())
    .arguments(listOf(
      CompiledArgument.Builder("page", mapOf<String, CompiledVariable>(
        "skip" to CompiledVariable("skip"),
      "take" to CompiledVariable("take")
      )).build()
    ))
    .selections(__organizations3)
    .build()
  )
}
