/*
 * Defines an Apollo GraphQL query that fetches one page of organizations, each with its caller
 * principal's accesses and its resource groups. The three optional variables are written by the
 * variables adapter, and the response adapter parses the reply into the nested data classes, whose
 * shape follows the selection set in OPERATION_DOCUMENT.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.OrganizationsQuery_ResponseAdapter
import com.dortedex.vmsapi.api.adapter.OrganizationsQuery_VariablesAdapter
import com.dortedex.vmsapi.api.selections.OrganizationsQuerySelections
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.api.type.Filter

/**
 * Each variable defaults to Optional.Absent, which Apollo keeps distinct from
 * Optional.Present(null).
 */
data class OrganizationsQuery(
    val skip: Optional<Int?> = Optional.Absent,
    val take: Optional<Any?> = Optional.Absent,
    val filter: Optional<Filter?> = Optional.Absent
) : Query<OrganizationsQuery.Data> {
    data class Data(
        val organizations3: Organizations3
    ) : Query.Data

    /**
     * Holds the result of the organizations3 field: the organization list plus paging details.
     */
    data class Organizations3(
        val organizations: List<Organization>,
        val page: Page
    )

    data class Organization(
        val arn: Any,
        val name: String,
        val description: String?,
        val self: Self?,
        val resourceGroups: List<ResourceGroup>
    )

    /**
     * Reports the skip and take that applied to this page; total is nullable, so a page may come
     * back without a count.
     */
    data class Page(
        val skip: Int,
        val take: Any,
        val total: Int?
    )

    data class Self(
        val myAxisPrincipal: MyAxisPrincipal?
    )

    /**
     * Only resource groups that match the query's filter variable appear here, since that filter
     * is applied to resourceGroups and not to the organization list.
     */
    data class ResourceGroup(
        val name: String,
        val arn: Any,
        val description: String?
    )

    data class MyAxisPrincipal(
        val arn: Any,
        val accesses: List<Access>
    )

    data class Access(
        val applicationRole: ApplicationRole?,
        val target: Target
    )

    data class Target(
        val arn: Any
    )

    companion object {
        const val OPERATION_ID: String = "5362847efa81cb9612b27aa160d07605d958b5e24e031f2142c214d0807ffafd"

        const val OPERATION_NAME: String = "organizations"

        /**
         * In the query text, skip and take go into the page argument of organizations3, while
         * filter is passed only to resourceGroups.
         */
        val OPERATION_DOCUMENT: String
            get() = "query organizations(\$skip: NonNegativeInt, \$take: PositiveInt, \$filter: Filter) { organizations3(page: { skip: \$skip take: \$take } ) { organizations { arn name description self { myAxisPrincipal { arn accesses { applicationRole target { arn } } } } resourceGroups(filter: \$filter) { name arn description } } page { skip take total } } }"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        OrganizationsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * The response adapter parses the JSON under "data" into Data.
     */
    override fun adapter(): Adapter<Data> = OrganizationsQuery_ResponseAdapter.Data.obj()

    /**
     * The root field is typed as the schema's Query type and takes its selections from
     * OrganizationsQuerySelections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.dortedex.vmsapi.api.type.Query.type)
        .selections(OrganizationsQuerySelections.__root)
        .build()
}
