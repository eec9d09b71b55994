/*
 * Composable content for the top bar's action row that decides from the UI state whether to show a
 * dismiss icon button. The button's click goes to DismissActionLambda, which lets that state
 * choose between the close and hide callbacks. Composition can be skipped early, and trace calls
 * bracket the body while a trace is running.
 */
package com.dortedex.appcomposables.installation.cloudconnect

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class TopBarActions(
    private val uiState: CloudConnectInstallationViewModel.UiState,
    private val close: () -> Unit,
    private val hide: () -> Unit
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        topBar: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // When the change flags show nothing relevant changed and the composer is skipping, the
        // earlier output is kept and the body returns at once.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Start and end both check isTraceInProgress, so an event is opened and closed only while
        // tracing is active.
        if (isTraceInProgress()) {
            traceEventStart(
                1826193932,
                changed,
                -1,
                "com.dortedex.appcomposables.installation.cloudconnect.CloudConnectInstallationScreen.<anonymous>.<anonymous> (CloudConnectInstallationScreen.kt:152)"
            )
        }
        // The dismiss button is shown only for error, ongoing and finished onboarding states
        val showCloseButton = uiState != CloudConnectInstallationViewModel.UiState.Loading &&
            uiState !is CloudConnectInstallationViewModel.UiState.ReadyToInstall &&
            uiState !is CloudConnectInstallationViewModel.UiState.Complete
        // Error and Ongoing are matched by equality and OnboardingFinished by type, so every
        // OnboardingFinished instance qualifies whatever its data.
        val showDismissButton = uiState == CloudConnectInstallationViewModel.UiState.Error ||
            uiState is CloudConnectInstallationViewModel.UiState.OnboardingFinished ||
            uiState == CloudConnectInstallationViewModel.UiState.Ongoing
        // Both flags must hold for the button to be emitted; otherwise the row stays empty.
        if (showCloseButton && showDismissButton) {
            IconButton(
                onClick = DismissActionLambda(
                    uiState = uiState,
                    close = close,
                    hide = hide
                ),
                modifier = null,
                enabled = false,
                colors = null,
                interactionSource = null,
                content = `ComposableSingletons$CloudConnectInstallationScreenKt`.INSTANCE.`getLambda_3$appcomposables_release`(),
                composer = composer,
                changed = 196608,
                default = 30
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
