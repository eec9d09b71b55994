/*
 * Draws the more icon for one invitation and a dropdown menu with Accept and Decline entries,
 * shown while the caller-owned showItemMenu flag is true. InvitationListItemShowMenuAction sets
 * that same flag to open the menu. Each entry reports its reply through onHandleInteraction and
 * then clears the flag, so the menu closes after any choice.
 */
package com.dortedex.appcomposables.usersettings.invites

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.dortedex.appcomposables.R

/**
 * The more icon and context menu of [[InvitationListItem]].
 */
internal class InvitationListItemMenu(
    private val showItemMenu: MutableState<Boolean>,
    private val onHandleInteraction: (UiInvitation, Interaction.Reply) -> Unit,
    private val invitation: UiInvitation,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Icon(Icons.Default.MoreHoriz, contentDescription = null)
        // The dismiss lambda is remembered so the same instance is kept across recompositions. It
        // only clears the flag and sends no reply.
        DropdownMenu(
            expanded = showItemMenu.value,
            onDismissRequest = remember { { showItemMenu.value = false } },
        ) {
            // Accept passes the invitation with Interaction.Reply.Accept before closing the menu.
            DropdownMenuItem(
                text = { Text(stringResource(id = R.string.interaction_invitation_action_accept)) },
                onClick = {
                    onHandleInteraction(invitation, Interaction.Reply.Accept)
                    showItemMenu.value = false
                },
                modifier = Modifier.dropDownItemPadding(),
                leadingIcon = {
                    Icon(painterResource(id = R.drawable.ui_icon_check), contentDescription = null)
                },
            )
            // Decline does the same as Accept but sends Interaction.Reply.Decline.
            DropdownMenuItem(
                text = { Text(stringResource(id = R.string.interaction_invitation_action_decline)) },
                onClick = {
                    onHandleInteraction(invitation, Interaction.Reply.Decline)
                    showItemMenu.value = false
                },
                modifier = Modifier.dropDownItemPadding(),
                leadingIcon = {
                    Icon(painterResource(id = R.drawable.ui_icon_outline_cross), contentDescription = null)
                },
            )
        }
    }
}
