/*
 * Describes the getInvitations GraphQL query for the Apollo Kotlin client. It supplies the
 * operation id, name and text, and writes no variables. It hands Apollo a response adapter that
 * turns the JSON reply into Data, a list of Invitation values, each with a nested Inviter and
 * Organization. rootField exposes the same selection tree from the generated selections.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.GetInvitationsQuery_ResponseAdapter
import com.dortedex.vmsapi.api.selections.GetInvitationsQuerySelections
import com.dortedex.vmsapi.api.type.ApplicationRole

/**
 * This endpoint allows a user to get all his/her invitations
 */
class GetInvitationsQuery : Query<GetInvitationsQuery.Data> {
  /**
   * The query takes no variables, so any two instances describe the same request and compare
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    return other != null && other::class == this::class
  }

  /**
   * Hashing only the class keeps hashCode consistent with equals: every instance gets the same
   * hash.
   */
  override fun hashCode(): Int {
    return this::class.hashCode()
  }

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The body is empty because the operation declares no variables to write.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
  }

  override fun adapter(): Adapter<Data> = GetInvitationsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.dortedex.vmsapi.api.type.Query.type
  )
      .selections(GetInvitationsQuerySelections.__root)
      .build()

  data class Data(
    val invitations: List<Invitation>,
  ) : Query.Data

  data class Invitation(
    val arn: Any,
    val createdAt: Any,
    /**
     * The user (email) who made the invitation
     */
    val inviter: Inviter,
    val organization: Organization,
    /**
     * Type of role
     */
    val applicationRole: ApplicationRole?,
    val siteName: String?,
  )

  /**
   * The user (email) who made the invitation
   */
  data class Inviter(
    val email: String,
  )

  data class Organization(
    val arn: Any,
    val name: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "87ab6b7a870a3f1b8e4fbf5e69c267800a4d2775c811df6207be946143e43cf3"

    const val OPERATION_NAME: String = "getInvitations"

    /**
     * This text must select the same fields that the response adapter and the selections object
     * expect.
     */
    val OPERATION_DOCUMENT: String
      get() = "query getInvitations { invitations { arn createdAt inviter { email } organization { arn name } applicationRole siteName } }"
  }
}
