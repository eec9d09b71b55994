package com.dortedex.appcomposables.usersettings.invites

/**
 * Provides a content type for each item in [[InvitationsList]].
 */
internal class InvitationsListIndexedContentTypeFunction(
    private val items: List<UiInvitation>,
) : (Int) -> Any? {

    /**
     * Always null; items[index] only throws for an out-of-range index.
     */
    override fun invoke(index: Int): Any? = null.also { _ -> items[index] }
}
