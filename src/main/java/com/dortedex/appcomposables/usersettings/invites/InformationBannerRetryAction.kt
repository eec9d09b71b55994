package com.dortedex.appcomposables.usersettings.invites

/**
 * Action passed to [[InformationBanner]] and called when the Try Again button is clicked.
 */
internal class InformationBannerRetryAction(private val onTryAgainRefresh: () -> Unit) : () -> Unit {

    /**
     * Runs the supplied refresh callback each time Try Again is pressed.
     */
    override fun invoke() = onTryAgainRefresh()
}
