/*
 * Renders one row of the invitations lazy list by index. It looks up the invitation in items and
 * draws it with onBackground as the content colour. A divider is added below every row except the
 * last.
 */
package com.dortedex.appcomposables.usersettings.invites

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dortedex.appcomposables.theme.IndentedDivider

/**
 * Builds [[InvitationListItem]]s for [[InvitationsList]].
 */
internal class InvitationsListIndexedItemContent(
    private val items: List<UiInvitation>,
    private val onInvitationReply: (UiInvitation, Interaction.Reply) -> Unit,
    private val invitations: List<UiInvitation>,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the lookup throws.
        val invitation = items[index]
        CompositionLocalProvider(
            LocalContentColor provides MaterialTheme.colorScheme.onBackground,
        ) {
            InvitationListItem(
                Modifier,
                invitation,
                onInvitationReply,
            )
            // The last-row check uses invitations rather than items. With 3 invitations, lastIndex
            // is 2, so rows 0 and 1 get a 40 dp indented divider and row 2 gets none.
            if (index < invitations.lastIndex) IndentedDivider(40.dp)
        }
    }
}
