/*
 * Exercises the installation view models and models directly, with no activity. Each test feeds
 * text-change callbacks the way a fragment's text watcher would, then reads the resulting LiveData
 * through `latest`, which observes and drains the main looper. Together the tests cover password
 * confirmation, passphrase acceptance, the folding of Cloud Connect candidates into a group
 * status, and organisation-name validation.
 */
package com.dortedex.companion.installation

import androidx.lifecycle.LiveData
import com.dortedex.companion.R
import com.dortedex.companion.installation.installing.cloudconnect.OnboardingGroupStatus
import com.dortedex.companion.installation.installing.cloudconnect.OnboardingGroupStatusAdapter
import com.dortedex.companion.installation.passphrase.UnlockRecorderInputModel
import com.dortedex.companion.installation.password.InputPasswordViewModel
import com.dortedex.companion.installation.password.PasswordModel
import com.dortedex.companion.installation.site.OrganisationNameViewModel
import com.dortedex.companion.installation.site.TextInputModel
import com.dortedex.domain.cloudconnect.CloudConnectOnboardingCandidate
import com.dortedex.domain.cloudconnect.CloudConnectOnboardingState
import com.dortedex.model.entity.ResourceGroupArn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The installation screens' view models as their fragments drive them: device password, Cloud
 * Connect candidates, organisation name.
 */
@RunWith(RobolectricTestRunner::class)
class InstallationViewModelsTest {

    /**
     * A LiveData derived from others updates only while it has an active observer, so an empty
     * forever observer is attached first. Idling the main looper then delivers any posted value
     * before `value` is read. Each call adds another observer, and none is ever removed.
     */
    private fun <T> LiveData<T>.latest(): T? {
        observeForever { }
        ShadowLooper.idleMainLooper()
        return value
    }

    @Test
    fun passwordMismatchIsReportedAndAMatchEnablesNext() {
        val viewModel = InputPasswordViewModel(PasswordModel(null, emptyList()))
        // Both LiveData are taken once and read again after each change, so they must reflect the
        // newest input.
        val alert = viewModel.alertTextResId
        val enabled = viewModel.isEnabled

        // The arguments follow TextWatcher.onTextChanged (text, start, before, count); 8 is the
        // length of "secret-1".
        viewModel.onPassword1Changed("secret-1", 0, 0, 8)
        viewModel.onPassword2Changed("secret-2", 0, 0, 8)
        assertEquals(R.string.installation_passwords_do_not_match, alert.latest())
        assertEquals(false, enabled.latest())

        // Retyping the second field to match the first switches the alert back to the info text
        // and enables Next.
        viewModel.onPassword2Changed("secret-1", 0, 0, 8)
        assertEquals(R.string.installation_set_password_info_body, alert.latest())
        assertEquals(true, enabled.latest())
    }

    @Test
    fun blacklistedPasswordIsRefused() {
        val viewModel = InputPasswordViewModel(PasswordModel(null, emptyList()))
        // Both fields agree here, so the alert reports that the password is refused for its
        // content, not that the fields differ.
        viewModel.onPassword1Changed("pass", 0, 0, 4)
        viewModel.onPassword2Changed("pass", 0, 0, 4)
        assertEquals(R.string.installation_password_not_allowed, viewModel.alertTextResId.latest())
    }

    @Test
    fun typedPassphraseIsAcceptedAtOnce() {
        // A single setPassphrase call is enough for isAccepted; there is no confirmation step.
        val model = UnlockRecorderInputModel()
        model.setPassphrase("disk-pass")
        assertTrue(model.isAccepted)
    }

    @Test
    fun ongoingCandidateMakesTheGroupOngoing() {
        // With one candidate ongoing, the whole group reads Ongoing. Onboarded and ongoing ids are
        // kept in separate lists, and the unsupported "c" appears in neither.
        val arn = ResourceGroupArn("rg-1", "org-1")
        val status = OnboardingGroupStatusAdapter().transform(
            arn,
            listOf(
                CloudConnectOnboardingCandidate("a", CloudConnectOnboardingState.Onboarded),
                CloudConnectOnboardingCandidate("b", CloudConnectOnboardingState.Ongoing),
                CloudConnectOnboardingCandidate("c", CloudConnectOnboardingState.Unsupported),
            )
        )
        assertTrue(status is OnboardingGroupStatus.Ongoing)
        // assertTrue gives the compiler no smart cast, so the explicit cast is what exposes the id
        // lists.
        status as OnboardingGroupStatus.Ongoing
        assertEquals(listOf("a"), status.onboardedCandidateIds)
        assertEquals(listOf("b"), status.ongoingCandidateIds)
        // An empty candidate list yields NoSupportedCandidates for the same group, compared by
        // equality.
        assertEquals(
            OnboardingGroupStatus.NoSupportedCandidates(arn),
            OnboardingGroupStatusAdapter().transform(arn, emptyList())
        )
    }

    @Test
    fun organisationNameInputIsValidated() {
        val model = TextInputModel()
        // The view model writes its result into the TextInputModel it is given, so the status is
        // read from the model.
        val viewModel = OrganisationNameViewModel(model)
        val status = model.inputStatus

        viewModel.onCompanyNameChanged("Harbour Shop", 0, 0, 12)
        assertEquals(TextInputModel.TextInputStatus.VALID, status.latest())
        // Whitespace-only text counts as invalid characters, not as empty; only zero-length text
        // reads EMPTY.
        viewModel.onCompanyNameChanged("   ", 0, 0, 3)
        assertEquals(TextInputModel.TextInputStatus.HAS_INVALID_CHARS, status.latest())
        viewModel.onCompanyNameChanged("", 0, 0, 0)
        assertEquals(TextInputModel.TextInputStatus.EMPTY, status.latest())
    }
}
