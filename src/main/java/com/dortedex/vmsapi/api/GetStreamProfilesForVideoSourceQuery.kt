/*
 * Builds a GraphQL query, run through the Apollo Kotlin runtime, that fetches one video source's
 * device and its stream profiles by video source id and resource-group arn. The companion holds
 * the id, query text and name that the Query overrides return. serializeVariables passes the two
 * constructor values to a variables adapter. adapter() parses the response into the nested data
 * classes, and rootField binds the selection set to the schema's Query type.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.adapter.GetStreamProfilesForVideoSourceQuery_ResponseAdapter
import com.dortedex.vmsapi.api.adapter.GetStreamProfilesForVideoSourceQuery_VariablesAdapter
import com.dortedex.vmsapi.api.selections.GetStreamProfilesForVideoSourceQuerySelections

data class GetStreamProfilesForVideoSourceQuery(
    val videoSourceId: Any,
    val arn: Any
) : Query<GetStreamProfilesForVideoSourceQuery.Data> {
    companion object {
        const val OPERATION_ID: String =
            "78be155a2e61c19362ad182716e25f5715aae6495b8223d375ec03df5d272709"

        /**
         * Both variables are declared non-null, so the query needs videoSourceId and arn. The
         * backslashes stop Kotlin from reading the dollar signs as string templates.
         */
        val OPERATION_DOCUMENT: String
            get() = "query getStreamProfilesForVideoSource(\$videoSourceId: VideoSourceId!, \$arn: ResourceGroupArn!) { videoSource(id: \$videoSourceId, arn: \$arn) { device { __typename ... on Error { code reason } ... on DeviceReference { model } } streamProfiles { name resolution { height width } } } }"

        const val OPERATION_NAME: String = "getStreamProfilesForVideoSource"
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GetStreamProfilesForVideoSourceQuery_VariablesAdapter.toJson(writer, customScalarAdapters,
            this)
    }

    /**
     * obj() wraps the Data adapter so it reads the response as a JSON object.
     */
    override fun adapter(): Adapter<Data> =
        GetStreamProfilesForVideoSourceQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data",
        com.dortedex.vmsapi.api.type.Query.type)
        .selections(GetStreamProfilesForVideoSourceQuerySelections.__root).build()

    data class Data(
        val videoSource: VideoSource
    ) : Query.Data

    data class VideoSource(
        @Deprecated(message = "This field refers to a deprecated type.")
        val device: Device,
        val streamProfiles: List<StreamProfile>
    )

    /**
     * Follows the query's inline fragments. asError holds code and reason when the device resolves
     * to an Error, and asDeviceReference holds model when it resolves to a DeviceReference. The
     * one that does not match __typename stays null.
     */
    data class Device(
        val __typename: String,
        val asError: AsError?,
        val asDeviceReference: AsDeviceReference?
    )

    data class AsError(
        val __typename: String,
        val code: Int,
        val reason: String?
    )

    data class AsDeviceReference(
        val __typename: String,
        val model: String
    )

    data class StreamProfile(
        val name: Any,
        val resolution: Resolution
    )

    data class Resolution(
        val height: Int,
        val width: Int
    )
}
