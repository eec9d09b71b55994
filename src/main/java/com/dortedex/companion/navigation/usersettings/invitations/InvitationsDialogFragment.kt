/*
 * Shows the received invitations in a full-screen dialog drawn with Compose. onCreateView takes
 * the InvitationDataHolder from the activity's ViewModelProvider, builds an InvitationsViewModel
 * on its repository, starts a refresh and hands the view model to InvitationsScreen. The screen
 * renders uiState as a spinner, an error text or the list with accept-all and decline-all buttons,
 * and shows each one-off event from the view model as a long toast. Each row sends its own reply,
 * then shows that reply's progress or result from the invitation's interaction.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.appcomposables.usersettings.invites.Interaction
import com.dortedex.appcomposables.usersettings.invites.InvitationsScreenViewModelInterface.UiState
import com.dortedex.appcomposables.usersettings.invites.UiInvitation
import com.dortedex.companion.R
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.lib.analytics.AnalyticsDialogFragment

/**
 * The received invitations: each can be accepted or declined, or all at once. It reads the
 * activity's invitation repository, so replies here also update the badges and the snackbar.
 */
class InvitationsDialogFragment : AnalyticsDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which onCreate is; STYLE_NORMAL
        // with a platform theme that has no action bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_NoActionBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, not to this fragment, so the dialog gets the same holder and
        // repository as the other invitation UI in that activity.
        val invitationDataHolder = ViewModelProvider(requireActivity())[InvitationDataHolder::class.java]
        // The view model gets the holder's repository rather than a new one, so the replies sent
        // here change the list the activity also reads.
        val viewModel = createViewModel { InvitationsViewModel(invitationDataHolder.repository) }
        // Called each time the view is created, so every recreation of the view asks for a fresh
        // list.
        viewModel.refreshInvitations()

        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    InvitationsScreen(viewModel)
                }
            }
        }
    }
}

@Composable
internal fun InvitationsScreen(viewModel: InvitationsViewModel) {
    val resources = LocalContext.current.resources
    val context = LocalContext.current
    // collectAsState recomposes the screen whenever uiState emits a new value.
    val state by viewModel.uiState.collectAsState()

    // Keyed on the view model: collection starts once, restarts only if another view model is
    // passed, and is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        // Each event is resolved against the current resources at the moment it arrives.
        viewModel.event.collect { Toast.makeText(context, it.value(resources), Toast.LENGTH_LONG).show() }
    }

    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.invitation_title))
            // Copied to a local val, because the delegated state can't be smart cast to Error or
            // Success inside the branches.
            when (val current = state) {
                UiState.Loading -> CircularProgressIndicator()
                is UiState.Error -> Text(stringResource(current.displayMessage))
                is UiState.Success -> {
                    // The empty message and the batch buttons exclude each other, but the
                    // LazyColumn below is emitted in both cases and simply has no rows when the
                    // list is empty.
                    if (current.invitations.isEmpty()) {
                        Text(stringResource(R.string.invitation_list_no_invitations_message))
                    } else {
                        Row {
                            // The batch buttons pass the same Reply values to onReplyAll that the
                            // rows pass to onInvitationReply.
                            TextButton(onClick = { viewModel.onReplyAll(Interaction.Reply.Accept) }, modifier = Modifier.weight(1f)) {
                                Text(stringResource(R.string.invitation_list_batchoperations_accept_all_button_title))
                            }
                            TextButton(onClick = { viewModel.onReplyAll(Interaction.Reply.Decline) }, modifier = Modifier.weight(1f)) {
                                Text(stringResource(R.string.invitation_list_batchoperations_decline_all_button_title))
                            }
                        }
                    }
                    LazyColumn {
                        // Rows are keyed by invitation id, so a row keeps its state when the list
                        // changes; a duplicate id makes LazyColumn throw.
                        items(current.invitations, key = { it.id }) { invitation ->
                            InvitationRow(invitation, viewModel)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun InvitationRow(invitation: UiInvitation, viewModel: InvitationsViewModel) {
    val resources = LocalContext.current.resources
    Column(modifier = Modifier.padding(vertical = 8.dp)) {
        Text(invitation.organisationName.value(resources))
        // The site and access lines appear only when those fields are non-null.
        invitation.siteName?.let { Text(it.value(resources)) }
        invitation.access?.let { Text(it.value(resources)) }
        Text(invitation.inviterEmail.value(resources))
        // None shows both buttons, SendingReply a spinner, and an Accept or Decline reply its
        // result text in place of the buttons.
        when (invitation.interaction) {
            Interaction.None -> Row {
                TextButton(onClick = { viewModel.onInvitationReply(invitation, Interaction.Reply.Accept) }, modifier = Modifier.weight(1f)) {
                    Text(stringResource(R.string.invitation_menu_item_accept_action))
                }
                TextButton(onClick = { viewModel.onInvitationReply(invitation, Interaction.Reply.Decline) }, modifier = Modifier.weight(1f)) {
                    Text(stringResource(R.string.invitation_menu_item_decline_action))
                }
            }
            Interaction.SendingReply -> CircularProgressIndicator()
            Interaction.Reply.Accept -> Text(stringResource(R.string.invitation_list_listitem_action_accepted_title))
            Interaction.Reply.Decline -> Text(stringResource(R.string.invitation_list_listitem_action_declined_title))
        }
    }
}
