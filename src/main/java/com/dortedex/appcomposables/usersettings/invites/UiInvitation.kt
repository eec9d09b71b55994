/*
 * Holds one invitation's display strings, timestamp and reply interaction in read-only properties.
 */
package com.dortedex.appcomposables.usersettings.invites

import com.dortedex.compose.UiString
import com.dortedex.model.valueobject.UtcTimestamp

/**
 * Omitted siteName and access stay null; interaction starts as Interaction.None.
 */
data class UiInvitation(
    val id: String,
    val organisationName: UiString,
    val inviterEmail: UiString,
    val createdAt: UtcTimestamp,
    val siteName: UiString? = null,
    val access: UiString? = null,
    val interaction: Interaction = Interaction.None,
)
