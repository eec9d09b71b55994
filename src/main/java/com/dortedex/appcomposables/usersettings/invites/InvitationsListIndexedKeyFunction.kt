package com.dortedex.appcomposables.usersettings.invites

/**
 * Provides a unique key for each item in [[InvitationsList]].
 */
internal class InvitationsListIndexedKeyFunction(
    private val key: (Int, UiInvitation) -> Any,
    private val items: List<UiInvitation>,
) : (Int) -> Any {

    /**
     * An index outside items throws IndexOutOfBoundsException before key is called.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
