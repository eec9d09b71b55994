/*
 * Supplies Compose previews of the invitations screen with four UI states: loading, an error
 * message, an empty list and a list of six sample invitations. Each sample's timestamp comes from
 * parsing the current instant's ISO text and casting the result to success, so the preview throws
 * if parsing fails. The samples differ in which optional fields they set and which interaction
 * they carry.
 */
package com.dortedex.appcomposables.usersettings.invites

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dortedex.appcomposables.R
import com.dortedex.compose.UiString
import com.dortedex.model.valueobject.ParseResult
import com.dortedex.model.valueobject.UtcTimestamp
import java.time.Instant

internal class InvitationStateProvider : PreviewParameterProvider<InvitationsScreenViewModelInterface.UiState> {
    /**
     * Built anew on each read, so every access reads the clock again.
     */
    override val values: Sequence<InvitationsScreenViewModelInterface.UiState>
        get() {
            val account1 = UiInvitation(
                "arn123",
                UiString.Raw("McDonalds Norra Faladen"),
                UiString.Raw("alex.morgan@mail.example"),
                (UtcTimestamp.create(Instant.now().toString()) as ParseResult.Success).value,
                interaction = Interaction.None
            )

            // Passes all seven arguments by position, so the fifth and sixth fill the two optional
            // text fields that account1 skips, and the seventh is the interaction.
            val account2 = UiInvitation(
                "arn123",
                UiString.Raw("McDonalds"),
                UiString.Raw("alex.morgan@mail.example"),
                (UtcTimestamp.create(Instant.now().toString()) as ParseResult.Success).value,
                UiString.Raw("McDonads Norra Falade"),
                UiString.Raw("Administrator"),
                Interaction.None
            )

            // Sample in the Accept reply state.
            val account3 = UiInvitation(
                "arn456",
                UiString.Raw("Red wedding"),
                UiString.Raw("jordan.reed@mail.example"),
                (UtcTimestamp.create(Instant.now().toString()) as ParseResult.Success).value,
                interaction = Interaction.Reply.Accept
            )

            // Omits interaction, so its default applies.
            val account4 = UiInvitation(
                "arn789",
                UiString.Raw("Jobsfair"),
                UiString.Raw("sam.taylor@mail.example"),
                (UtcTimestamp.create(Instant.now().toString()) as ParseResult.Success).value,
                UiString.Raw("Site name 1"),
                UiString.Raw("Operator"),
            )

            // Sets only the four leading arguments, like account6.
            val account5 = UiInvitation(
                "arn789",
                UiString.Raw("Jobsfair"),
                UiString.Raw("sam.taylor@mail.example"),
                (UtcTimestamp.create(Instant.now().toString()) as ParseResult.Success).value,
            )

            val account6 = UiInvitation(
                "arn123",
                UiString.Raw("McDonalds Norra Faladen"),
                UiString.Raw("alex.morgan@mail.example"),
                (UtcTimestamp.create(Instant.now().toString()) as ParseResult.Success).value,
            )

            // Each value in this sequence becomes one preview, in this order; Error takes a string
            // resource id.
            return sequenceOf(
                InvitationsScreenViewModelInterface.UiState.Loading,
                InvitationsScreenViewModelInterface.UiState.Error(R.string.app_d_error_message),
                InvitationsScreenViewModelInterface.UiState.Success(listOf()),
                InvitationsScreenViewModelInterface.UiState.Success(listOf(account1, account2, account3, account4, account5, account6))
            )
        }
}
