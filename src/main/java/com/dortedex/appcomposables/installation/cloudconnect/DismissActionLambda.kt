/*
 * Click handler that calls the current UI state's dismissAction, handing it wrapped close and hide
 * callbacks so that the state picks which one runs.
 */
package com.dortedex.appcomposables.installation.cloudconnect

internal class DismissActionLambda(
    private val uiState: CloudConnectInstallationViewModel.UiState,
    private val close: () -> Unit,
    private val hide: () -> Unit
) : () -> Unit {
    override fun invoke() {
        uiState.dismissAction(
            TopBarCloseAction(close),
            TopBarHideAction(hide)
        )
    }
}
