/*
 * Defines an Apollo GraphQL query that fetches one organization by its Arn, with its name,
 * invitations and principals. The single variable arn is written by the variables adapter in
 * serializeVariables, and adapter() parses the response into the nested Data classes. id(),
 * document() and name() return the companion constants, and rootField() describes the same
 * selection tree for Apollo's field-based handling.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.GetOrganizationPrincipalsQuery_ResponseAdapter
import com.dortedex.vmsapi.api.adapter.GetOrganizationPrincipalsQuery_VariablesAdapter
import com.dortedex.vmsapi.api.selections.GetOrganizationPrincipalsQuerySelections
import com.dortedex.vmsapi.api.type.ApplicationRole

data class GetOrganizationPrincipalsQuery(
 val arn: Any
) : Query<GetOrganizationPrincipalsQuery.Data> {

  data class Data(
    val organization3: Organization3
  ) : Query.Data

  data class Invitee(
    val principalArn: Any
  )

  data class Inviter(
    val email: String
  )

  /**
   * Carries the fields selected by the "... on MyAxisPrincipal" fragment, so it exists only for
   * principals of that type.
   */
  data class AsMyAxisPrincipal(
    val __typename: String,
    val arn: Any,
    val accesses: List<Access>,
    val contactInfo: ContactInfo?,
    val isPending: Boolean,
  )

  data class ContactInfo(
    val email: String,
    val fullName: String?,
  )

  data class Organization3(
    val arn: Any,
    val name: String,
    val invitations: List<Invitation>,
    val principals: List<Principal>,
  )

  data class Invitation(
    val invitee: Invitee,
    val inviter: Inviter,
    val arn: Any,
  )

  /**
   * asMyAxisPrincipal is null unless the principal matched the MyAxisPrincipal fragment.
   */
  data class Principal(
    val __typename: String,
    val arn: Any,
    val accesses: List<Access1>,
    val asMyAxisPrincipal: AsMyAxisPrincipal?,
  )

  /**
   * Access and Access1 have the same shape: Access1 comes from the principal's own accesses, and
   * Access from the fragment.
   */
  data class Access(
    val applicationRole: ApplicationRole?,
  )

  data class Access1(
    val applicationRole: ApplicationRole?,
  )

  companion object {
    const val OPERATION_ID: String =
        "42f972f34b97c36c161ba2fb693bae4f698fb29e88f3374ea60b159a8e8a289c"

    val OPERATION_DOCUMENT: String
      get() = "query getOrganizationPrincipals(\$arn: Arn!) { organization3(organizationArn: \$arn) { arn name invitations { invitee { principalArn } inviter { email } arn } principals { __typename arn accesses { applicationRole } ... on MyAxisPrincipal { contactInfo { email fullName } isPending } } } }"

    const val OPERATION_NAME: String = "getOrganizationPrincipals"
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = GetOrganizationPrincipalsQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = GetOrganizationPrincipalsQuery_VariablesAdapter.toJson(writer, customScalarAdapters,
      this)

  /**
   * The root field is named "data" and typed by the schema's Query type, and its selections mirror
   * OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.dortedex.vmsapi.api.type.Query.type).selections(GetOrganizationPrincipalsQuerySelections.__root).build()
}
