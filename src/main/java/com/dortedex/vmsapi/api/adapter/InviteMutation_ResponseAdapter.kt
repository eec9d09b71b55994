/*
 * Converts the response of an invite mutation to and from objects, where Data holds one required
 * Invite and Invite holds an optional, untyped invitationArn. Each fromJson loop matches keys
 * against RESPONSE_NAMES and stops on any index it does not handle.
 */
package com.dortedex.vmsapi.api.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.dortedex.vmsapi.api.InviteMutation

@Suppress("warnings")
object InviteMutation_ResponseAdapter {
    // Data
    object Data : Adapter<InviteMutation.Data> {
        val RESPONSE_NAMES: List<String> = listOf(
            "invite",
        )

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): InviteMutation.Data {
            var invite: InviteMutation.Invite? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> invite = Invite.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // invite is required, so a response without it throws a NullPointerException here.
            return InviteMutation.Data(
                invite = invite!!,
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: InviteMutation.Data,
        ) {
            writer.name("invite")
            // obj() writes the object braces around the fields that Invite.toJson emits.
            Invite.obj().toJson(writer, customScalarAdapters, value.invite)
        }
    }

    // Invite
    object Invite : Adapter<InviteMutation.Invite> {
        val RESPONSE_NAMES: List<String> = listOf(
            "invitationArn",
        )

        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): InviteMutation.Invite {
            var invitationArn: Any? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // NullableAnyAdapter accepts a JSON null, so a null or absent invitationArn
                    // still builds an Invite with a null value.
                    0 -> invitationArn = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return InviteMutation.Invite(
                invitationArn = invitationArn,
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: InviteMutation.Invite,
        ) {
            writer.name("invitationArn")
            // A null invitationArn is written as a JSON null rather than being omitted.
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.invitationArn)
        }
    }
}
