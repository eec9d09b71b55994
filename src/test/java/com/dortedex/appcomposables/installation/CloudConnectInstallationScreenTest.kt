/*
 * Renders CloudConnectInstallationScreen on a view model that always offers the same two
 * candidates ready to install. One test goes through Activate and its confirmation and checks that
 * onActivate got both ids in list order. The other checks that the top bar's Close icon calls
 * hide.
 */
package com.dortedex.appcomposables.installation

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.dortedex.appcomposables.installation.cloudconnect.CloudConnectInstallationScreen
import com.dortedex.appcomposables.installation.cloudconnect.CloudConnectInstallationViewModel
import com.dortedex.appcomposables.installation.cloudconnect.CloudConnectInstallationViewModel.Candidate
import com.dortedex.appcomposables.installation.cloudconnect.CloudConnectInstallationViewModel.UiState
import com.dortedex.appcomposables.theme.AppTheme
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Activating from the cloud-connect screen hands the view model the ready candidates' device ids. */
@RunWith(RobolectricTestRunner::class)
class CloudConnectInstallationScreenTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Its state never changes, and each onActivate call is kept as one entry of activated.
     */
    private class Activations : CloudConnectInstallationViewModel {
        override val uiState = MutableStateFlow<UiState>(
            UiState.ReadyToInstall(listOf(Candidate("device-1", null, "M3106-L", "ACCC8E000001"), Candidate("device-2", 2, "P1465-LE", "ACCC8E000002")))
        )
        // There is one entry per call, so the final assertion checks for a single call as well as
        // its ids.
        val activated = mutableListOf<List<String>>()
        override fun onActivate(candidateIds: List<String>) { activated += candidateIds }
        override fun onSkipRetry() {}
        override fun onRetryFetchStatus() {}
    }

    @Test
    fun confirmingActivationSendsTheCandidatesDeviceIds() {
        val viewModel = Activations()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme { CloudConnectInstallationScreen(viewModel = viewModel, close = {}, hide = {}) }
        }
        // The second candidate's text is on screen, so the candidate list was rendered.
        rule.onNode(hasText("ACCC8E000002")).assertExists()
        // onNode needs a single match, so before the dialog opens only one clickable Activate may
        // exist.
        rule.onNode(hasText("Activate") and hasClickAction()).performClick()
        // the confirmation dialog's own Activate button starts it
        rule.onAllNodes(hasText("Activate") and hasClickAction())[1].performClick()
        rule.waitForIdle()
        // One call, with the ids in the order the candidates were listed.
        assertEquals(listOf(listOf("device-1", "device-2")), viewModel.activated)
    }

    @Test
    fun theTopBarCloseIconHidesTheScreen() {
        var hidden = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // A new Activations, so nothing from the first test carries over.
            AppTheme { CloudConnectInstallationScreen(viewModel = Activations(), close = {}, hide = { hidden++ }) }
        }
        // close is a no-op here; the count of hide calls shows which callback the icon used.
        rule.onNode(hasContentDescription("Close") and hasClickAction()).performClick()
        rule.waitForIdle()
        assertEquals(1, hidden)
    }
}
